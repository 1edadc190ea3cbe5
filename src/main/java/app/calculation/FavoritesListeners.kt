package app.calculation

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.RecyclerView
import adapters.favorites.FavoriteCity
import adapters.favorites.FavoriteItem
import adapters.favorites.ItemState
import adapters.favorites.FavoriteListener
import app.databinding.FavoritesContentBinding
import app.ext.hide
import app.ext.hideKeyboard
import app.model.ViewMode
import app.ui.insets.InsetsUtils
import com.brarobex.data.entity.Event
import androidx.interpolator.view.animation.FastOutSlowInInterpolator as SheetInterpolator

/*
 * The favourites sheet's listeners (FavoritesFragment wires them to its views, adapter and view
 * model).
 */

/** What the city cards report. */
class FavoritesAdapterListener(private val fragment: FavoritesFragment) : FavoriteListener {

    // The dragged order becomes the favourites' order.
    override fun onItemsSubmitted(items: List<FavoriteItem>) = fragment.viewModel.reorderCities(items)

    // A tap turns the card (its id) over to the day's six times; a tap on its back makes that city current.
    override fun onItemEdited(position: Int) =
        if (fragment.viewModel.favoritesList.value.orEmpty().any { it is FavoriteCity && it.id == position && it.itemState == ItemState.FLIPPED })
            fragment.selectCity(position) else fragment.viewModel.flipCity(position)

    // The delete button of a card in editing.
    override fun onItemFlipped(position: Int) = fragment.viewModel.deleteCity(position)

    override fun onAddClicked() = fragment.viewModel.startSearching()

    // The calculation line on the back of a card opens that city's calculation settings.
    override fun onItemRemoved(position: Int) = fragment.openCalculation(position)

    override fun onListChanged() {
        val count = fragment.favoritesAdapter?.itemCount ?: return
        fragment.binding?.favoritesRecyclerview?.smoothScrollToPosition(maxOf(count - 1, 0))
    }

    // A card touched in editing is picked up for dragging.
    override fun onHolderAttached(viewHolder: RecyclerView.ViewHolder) {
        fragment.itemTouchHelper?.startDrag(viewHolder)
    }

    // A long press starts editing (and is consumed) unless editing already runs.
    override fun isItemEditable(position: Int): Boolean {
        if (fragment.viewModel.fragmentState.value == ViewMode.EDITING) return false
        fragment.viewModel.startEditing()
        return true
    }
}

/** The sheet keeps clear of the system bars. */
object FavoritesInsetsListener : InsetsUtils.InsetsListener {
    override fun onInsets(view: View, insets: Insets) {
        view.updatePadding(top = insets.top, bottom = insets.bottom)
    }
}

/** While the sheet is off screen, a new height keeps it just below the bottom edge. */
class LayoutChangeListener : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        if (bottom - top != oldBottom - oldTop && v.translationY != 0F && v.animation == null) {
            v.translationY = (bottom - top).toFloat()
        }
    }
}

/** Before the first frame the sheet is put below the screen; the drag brings it up. */
class FavoritesPreDrawListener(private val view: View, private val fragment: FavoritesFragment) : Runnable {
    override fun run() {
        if (!fragment.viewModel.isAnimating) view.translationY = view.height.toFloat()
        fragment.startPostponedEnterTransition()
    }
}

/** The toolbar's back arrow does what the back key does. */
class BackButtonClickListener(private val fragment: FavoritesFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.activity?.onBackPressedDispatcher?.onBackPressed()
    }
}

class EditButtonClickListener(private val fragment: FavoritesFragment) : View.OnClickListener {
    override fun onClick(v: View) = fragment.viewModel.startEditing()
}

class CloseSearchClickListener(private val fragment: FavoritesFragment) : View.OnClickListener {
    override fun onClick(v: View) = fragment.viewModel.returnToViewing()
}

class CloseEditingClickListener(private val fragment: FavoritesFragment) : View.OnClickListener {
    override fun onClick(v: View) = fragment.viewModel.returnToViewing()
}

/** The title brings the list back to its top. */
class FavoritesTitleClickListener(private val fragment: FavoritesFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        fragment.binding?.favoritesRecyclerview?.smoothScrollToPosition(0)
    }
}

/** Scrolling the results puts the keyboard away. */
class SearchScrollListener(private val binding: FavoritesContentBinding) : (RecyclerView, Int, Int) -> Unit {
    override fun invoke(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy != 0) binding.searchView.hideKeyboard()
    }
}

class LoadingIndicatorListener(private val indicator: View) : (Boolean) -> Unit {
    override fun invoke(loading: Boolean) {
        indicator.visibility = if (loading) View.VISIBLE else View.GONE
    }
}

/** New favourites go to the cards; the first list fades in. */
class FavoritesUpdateListener(private val fragment: FavoritesFragment, private val binding: FavoritesContentBinding) : (List<FavoriteItem>) -> Unit {
    override fun invoke(items: List<FavoriteItem>) {
        val adapter = fragment.favoritesAdapter ?: return
        if (adapter.itemCount == 0) binding.favoritesRecyclerview.scheduleLayoutAnimation()
        adapter.submitList(items)
    }
}

/** The sheet shows the list, the search or the editing controls as the view model says. */
class FragmentStateListener(private val fragment: FavoritesFragment) : (ViewMode) -> Unit {
    override fun invoke(mode: ViewMode) {
        when (mode) {
            ViewMode.VIEWING -> {
                fragment.closeSearch()
                fragment.closeEditing()
            }
            ViewMode.SEARCHING -> fragment.showSearch()
            ViewMode.EDITING -> fragment.showEditing()
        }
    }
}

/** A turned card is scrolled fully into view. */
class CityFlipListener(private val fragment: FavoritesFragment, private val context: Context, private val binding: FavoritesContentBinding) : (Event<Int>) -> Unit {
    override fun invoke(event: Event<Int>) {
        val position = event.getContentIfNotHandled() ?: return
        if (fragment.isAdded) binding.favoritesRecyclerview.smoothScrollToPosition(position)
    }
}

/** The show animation waits for the sheet's first layout. */
class ShowSheetLayoutListener(private val rootView: View, private val duration: Double, private val fragment: FavoritesFragment) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        rootView.removeOnLayoutChangeListener(this)
        rootView.animate().withLayer().setDuration(duration.toLong()).translationY(0F).setInterpolator(SheetInterpolator()).withEndAction {
            fragment.viewModel.isAnimating = false
        }.start()
    }
}

class CloseEditingAnimationEnd(private val binding: FavoritesContentBinding, private val fragment: FavoritesFragment) : () -> Unit {
    override fun invoke() {
        fragment.animating = false
        binding.buttonCloseEditing.hide()
    }
}

class ShowEditingAnimationEnd(private val binding: FavoritesContentBinding, private val fragment: FavoritesFragment) : () -> Unit {
    override fun invoke() {
        fragment.animating = false
        binding.buttonEdit.hide()
    }
}
