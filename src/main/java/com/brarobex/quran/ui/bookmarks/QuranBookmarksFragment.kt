/*
 * Shows a scrollable list of bookmark entries under a top bar, filled from a fixed list of one
 * header followed by fifteen bookmark items that is given to QuranBookmarksAdapter once the view
 * exists. Taps on bookmark rows go through dispatchAction, which finds the activity's
 * NavController inside the fragment's coroutine scope and navigates to the open-bookmark
 * destination, while header taps do nothing. The top bar follows list scrolling: its divider hides
 * at the top and its title shows only at the bottom. The back button finishes the hosting
 * activity, and the binding is held from onViewCreated until onDestroyView.
 */
package com.brarobex.quran.ui.bookmarks

import android.os.Bundle
import android.view.View
import androidx.core.view.isInvisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import com.brarobex.quran.QuranActivity
import databinding.QuranBookmarksBinding
import kotlinx.coroutines.launch
import resources.BookmarkConstants
import resources.Layouts
import utils.PressEffectTouchListener
import utils.RecyclerViewScroller
import utils.ScrollVisibilityListener
import utils.ViewClicks

/**
 * Passing the layout id to the Fragment constructor lets the base class inflate the view, so
 * onViewCreated only has to bind to it.
 */
internal class QuranBookmarksFragment : Fragment(Layouts.QURAN_BOOKMARKS) {

    /**
     * Non-null only between the end of onViewCreated and onDestroyView.
     */
    private var binding: QuranBookmarksBinding? = null

    // Runs the action with the activity's navigation controller, only while the fragment is added and resumed.
    private fun dispatchAction(action: suspend (NavController) -> Unit) {
        // The check runs when the tap is handled, so a tap that arrives while the fragment is
        // paused or detached is dropped.
        if (isAdded && isResumed) {
            // Fragment.lifecycleScope follows the fragment, not its view, so the launched action
            // is cancelled only when the fragment is destroyed.
            lifecycleScope.launch {
                // The cast throws ClassCastException if any other activity hosts this fragment.
                val activity = requireActivity() as QuranActivity
                // Looks up the NavController set on the view with id BookmarkConstants.SOURCE, and
                // throws IllegalStateException if that view has none.
                val navController = Navigation.findNavController(
                    activity,
                    BookmarkConstants.SOURCE
                )
                action(navController)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Every bookmark row navigates to the same OPEN_BOOKMARK destination, and the item's id
        // and page are not passed along.
        val onItemClick: (QuranBookmarksItem) -> Unit = { item ->
            when (item) {
                is QuranBookmarksItem.Header -> Unit
                is QuranBookmarksItem.Bookmark -> dispatchAction { navController ->
                    navController.navigate(BookmarkConstants.OPEN_BOOKMARK)
                }
            }
        }
        val adapter = QuranBookmarksAdapter(onItemClick)

        val binding = QuranBookmarksBinding.bind(view)

        with(binding.quranTopBar) {
            quranTopBarBackButton.setOnTouchListener(PressEffectTouchListener)

            // Calls the companion extension, which finishes the activity instead of popping a back
            // stack.
            quranTopBarBackButton.setOnClickListener { onTopBarBackClick(it) }

            quranTopBarTitle.setOnTouchListener(PressEffectTouchListener)

            // Tapping the title scrolls the list back to the top.
            ViewClicks.setOnClick(quranTopBarTitle) {
                // Position 0 holds the Header item added first below.
                RecyclerViewScroller.scrollToPosition(
                    binding.quranBookmarksRecyclerView,
                    0
                )
            }

            with(binding.quranBookmarksRecyclerView) {
                // Inside with(recyclerView), a bare adapter on the left would be the view's own
                // property, so this.adapter is needed to assign the local val.
                this.adapter = adapter
                layoutManager = LinearLayoutManager(requireContext())
                // With no item animator, list updates show without change animations.
                itemAnimator = null

                // isInvisible uses INVISIBLE rather than GONE, so the divider keeps its space in
                // the top bar, and the title likewise switches only between VISIBLE and INVISIBLE.
                addOnScrollListener(
                    ScrollVisibilityListener(
                        onIsAtTopUpdate = { atTheTop ->
                            binding.quranTopBar.quranTopBarDivider.isInvisible = atTheTop
                        },
                        onIsAtTheBottomUpdate = { atTheBottom ->
                            binding.quranTopBar.quranTopBarTitle.visibility =
                                if (atTheBottom) View.VISIBLE else View.INVISIBLE
                        }
                    )
                )
            }
        }

        // Sample items shown in the list.
        val list = buildList<QuranBookmarksItem> {
            // The header goes first so that it sits at position 0.
            add(QuranBookmarksItem.Header)
            // Ids 1 to 5 with pages 3 to 7 repeat three times, giving 15 bookmark rows after the
            // header and 16 items in all.
            QuranBookmarksItem.Bookmark(
                id = 1,
                surahName = "Test",
                text = "Test",
                page = 3
            ).let(::add)
            QuranBookmarksItem.Bookmark(
                id = 2,
                surahName = "Test",
                text = "Test",
                page = 4
            ).let(::add)
            QuranBookmarksItem.Bookmark(
                id = 3,
                surahName = "Test",
                text = "Test",
                page = 5
            ).let(::add)
            QuranBookmarksItem.Bookmark(
                id = 4,
                surahName = "Test",
                text = "Test",
                page = 6
            ).let(::add)
            QuranBookmarksItem.Bookmark(
                id = 5,
                surahName = "Test",
                text = "Test",
                page = 7
            ).let(::add)
            QuranBookmarksItem.Bookmark(
                id = 1,
                surahName = "Test",
                text = "Test",
                page = 3
            ).let(::add)
            QuranBookmarksItem.Bookmark(
                id = 2,
                surahName = "Test",
                text = "Test",
                page = 4
            ).let(::add)
            QuranBookmarksItem.Bookmark(
                id = 3,
                surahName = "Test",
                text = "Test",
                page = 5
            ).let(::add)
            QuranBookmarksItem.Bookmark(
                id = 4,
                surahName = "Test",
                text = "Test",
                page = 6
            ).let(::add)
            QuranBookmarksItem.Bookmark(
                id = 5,
                surahName = "Test",
                text = "Test",
                page = 7
            ).let(::add)
            QuranBookmarksItem.Bookmark(
                id = 1,
                surahName = "Test",
                text = "Test",
                page = 3
            ).let(::add)
            QuranBookmarksItem.Bookmark(
                id = 2,
                surahName = "Test",
                text = "Test",
                page = 4
            ).let(::add)
            QuranBookmarksItem.Bookmark(
                id = 3,
                surahName = "Test",
                text = "Test",
                page = 5
            ).let(::add)
            QuranBookmarksItem.Bookmark(
                id = 4,
                surahName = "Test",
                text = "Test",
                page = 6
            ).let(::add)
            QuranBookmarksItem.Bookmark(
                id = 5,
                surahName = "Test",
                text = "Test",
                page = 7
            ).let(::add)
        }

        adapter.setItems(list)

        // Stored only after every listener is wired, and onDestroyView sets it back to null.
        this.binding = binding
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so the binding drops its views, since the fragment itself can
        // outlive its view.
        binding = null
    }

    companion object {

        /**
         * activity is null once the fragment is detached, and in that case the tap does nothing.
         */
        private fun QuranBookmarksFragment.onTopBarBackClick(v: View) {
            activity?.finish()
        }
    }
}
