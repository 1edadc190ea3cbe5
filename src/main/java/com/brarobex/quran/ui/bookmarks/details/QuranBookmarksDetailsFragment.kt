/*
 * Shows the details of a bookmark as a list: one title row followed by eight verse rows, all built
 * in onViewCreated and given to QuranBookmarksDetailsAdapter in that order. The back button
 * forwards to the activity's OnBackPressedDispatcher. As in the bookmarks list, a scroll listener
 * hides the top bar's divider at the top and shows its title only at the bottom. The binding is
 * stored once all views are set up.
 */
package com.brarobex.quran.ui.bookmarks.details

import android.os.Bundle
import android.view.View
import androidx.core.view.isInvisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import databinding.QuranBookmarksDetailsBinding
import resources.Layouts
import settings.QuranFont
import settings.TextStyle
import utils.PressEffectTouchListener
import utils.ScrollVisibilityListener
import utils.ViewClicks

/**
 * The layout id given to the Fragment constructor makes the base class inflate the view before
 * onViewCreated.
 */
internal class QuranBookmarksDetailsFragment : Fragment(Layouts.QURAN_BOOKMARKS_DETAILS) {

    /**
     * Assigned at the end of onViewCreated, after every listener and the adapter are set.
     */
    private var binding: QuranBookmarksDetailsBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Binds to the view the base class already inflated from the layout id.
        val binding = QuranBookmarksDetailsBinding.bind(view)

        // Item taps trigger no action.
        val adapter = QuranBookmarksDetailsAdapter { item ->
            val isVerse = item is QuranBookmarkDetailsItem.Verse
        }

        val backButton = binding.quranTopBar.quranTopBarBackButton
        backButton.setOnTouchListener(PressEffectTouchListener)
        ViewClicks.setOnClick(backButton, 500) {
            // Dispatching a back press runs any enabled registered callbacks first, and falls back
            // to the activity's default back handling only if none is enabled.
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        with(binding.quranBookmarksDetailsRecyclerView) {
            // Inside with(recyclerView), this.adapter is needed so the local val is assigned to
            // the view's property rather than to itself.
            this.adapter = adapter
            layoutManager = LinearLayoutManager(requireContext())
            // Setting the animator to null turns off change animations when items are updated.
            itemAnimator = null

            // isInvisible keeps the divider's space when it hides, and the title switches between
            // VISIBLE and INVISIBLE, so the top bar does not change height.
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

        // The title is placed first in the list below, so it sits at index 0 above the verses.
        val title = QuranBookmarkDetailsItem.Title("Surah title")
        // Every verse passes false as its fourth argument and the same TextStyle arguments, so
        // they differ only in the leading number and the three strings, and verse1 and verse2 are
        // equal in every argument.
        val verse1 =
            QuranBookmarkDetailsItem.Verse(
                1,
                "Original text text text",
                "Translation text text text",
                false,
                TextStyle(
                    true,
                    true,
                    10,
                    10,
                    QuranFont.AMIRI
                ),
                "Bookmark text bookmarks text text text 123 123 123 bookmark"
            )
        val verse2 =
            QuranBookmarkDetailsItem.Verse(
                1,
                "Original text text text",
                "Translation text text text",
                false,
                TextStyle(
                    true,
                    true,
                    10,
                    10,
                    QuranFont.AMIRI
                ),
                "Bookmark text bookmarks text text text 123 123 123 bookmark"
            )
        // verse3 is the only verse with 2 as its first argument, and it is also the only one with
        // different strings.
        val verse3 =
            QuranBookmarkDetailsItem.Verse(
                2,
                "Original 00000",
                "Translationo ---- --",
                false,
                TextStyle(
                    true,
                    true,
                    10,
                    10,
                    QuranFont.AMIRI
                ),
                "Bookmark asdokamso asod asokdm askdmasok dmaso asodkmasko masokd moas doask oaskdm oaksm doksa dokasm okdms "
            )
        // verse4 through verse8 are equal in every argument, and their strings contain long runs
        // without spaces, so wrapping in the row layout has no word breaks to use there.
        val verse4 =
            QuranBookmarkDetailsItem.Verse(
                1, "OriginalOriginalOriginalOriginal",
                "TranslationTranslationTranslationTranslation",
                false,
                TextStyle(
                    true,
                    true,
                    10,
                    10,
                    QuranFont.AMIRI
                ),
                "BookmarkBookmarkBookmarkBookmarkBookmarkBookmark text bookmarks text text text 123 123 123 bookmark"
            )
        val verse5 =
            QuranBookmarkDetailsItem.Verse(
                1, "OriginalOriginalOriginalOriginal",
                "TranslationTranslationTranslationTranslation",
                false,
                TextStyle(
                    true,
                    true,
                    10,
                    10,
                    QuranFont.AMIRI
                ),
                "BookmarkBookmarkBookmarkBookmarkBookmarkBookmark text bookmarks text text text 123 123 123 bookmark"
            )
        val verse6 =
            QuranBookmarkDetailsItem.Verse(
                1, "OriginalOriginalOriginalOriginal",
                "TranslationTranslationTranslationTranslation",
                false,
                TextStyle(
                    true,
                    true,
                    10,
                    10,
                    QuranFont.AMIRI
                ),
                "BookmarkBookmarkBookmarkBookmarkBookmarkBookmark text bookmarks text text text 123 123 123 bookmark"
            )
        val verse7 =
            QuranBookmarkDetailsItem.Verse(
                1, "OriginalOriginalOriginalOriginal",
                "TranslationTranslationTranslationTranslation",
                false,
                TextStyle(
                    true,
                    true,
                    10,
                    10,
                    QuranFont.AMIRI
                ),
                "BookmarkBookmarkBookmarkBookmarkBookmarkBookmark text bookmarks text text text 123 123 123 bookmark"
            )
        val verse8 =
            QuranBookmarkDetailsItem.Verse(
                1, "OriginalOriginalOriginalOriginal",
                "TranslationTranslationTranslationTranslation",
                false,
                TextStyle(
                    true,
                    true,
                    10,
                    10,
                    QuranFont.AMIRI
                ),
                "BookmarkBookmarkBookmarkBookmarkBookmarkBookmark text bookmarks text text text 123 123 123 bookmark"
            )

        // listOf keeps this order: the title at index 0, then verse1 through verse8 at indexes 1
        // to 8, nine items in all.
        val list = listOf(title, verse1, verse2, verse3, verse4, verse5, verse6, verse7, verse8)

        // The items are set after the RecyclerView already holds this adapter.
        adapter.setItems(list)

        // Stored last, once the back button, the list and the scroll listener are all set up.
        this.binding = binding
    }
}
