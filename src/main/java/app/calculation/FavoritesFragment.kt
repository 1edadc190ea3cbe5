/*
 * Shows a bottom sheet of favourite cities with three modes: viewing, searching for cities to add,
 * and editing. Only a shell layout is inflated at first. The real content is inflated
 * asynchronously, bound on a later main-thread message, and then wired to view model LiveData
 * through listener objects. The sheet moves by setting the root view's translationY. showSheet,
 * hideSheet and the drag methods share viewModel.isAnimating, so a new move is refused while one
 * is running. The fragment's own animating flag covers the search and edit mode switches. binding
 * and favoritesAdapter stay null until bindFavoritesViews finishes and become null again in
 * onDestroyView, so every user checks for null.
 */
package app.calculation

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.ViewCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.brarobex.R
import com.brarobex.page.favorites.FavoritesViewModel
import app.ext.hide
import app.ext.hideKeyboard
import app.ext.fadeIn as show
import app.ext.showKeyboard
import app.ext.density
import app.ext.queryFlow
import app.ext.setHintColor
import app.ext.setQueryTextColor
import app.ext.setOnAnimationEnd
import app.ext.loadAnimation
import app.ext.addDivider
import app.ext.addScrollListener as addScrollHandler
import app.citysearch.SearchResultAdapter
import app.citysearch.OnItemClickListener as SearchResultListener
import app.databinding.FavoritesContentBinding
import app.model.ViewMode
import adapters.favorites.FavoriteAdapter
import adapters.favorites.FavoriteCity
import adapters.favorites.FavoriteItemAnimator
import adapters.favorites.SwipeDragCallback
import com.brarobex.city.City
import logging.AppLogger
import app.paywall.PaywallPresenter
import androidx.interpolator.view.animation.FastOutSlowInInterpolator as SheetInterpolator
import clicks.setClickAction
import app.ui.insets.InsetsUtils
import androidx.asynclayoutinflater.view.AsyncLayoutInflater as ViewInflater
import com.google.android.material.progressindicator.LinearProgressIndicator as LoadingProgressBar
import kotlin.math.absoluteValue

class FavoritesFragment : BaseFragment(), SearchResultListener {

    /**
     * It is never assigned in this class, and reading it before something sets it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var paywallLauncher: PaywallPresenter

    /**
     * Created once per fragment instance and handed to every FavoriteAdapter that
     * bindFavoritesViews creates.
     */
    private val adapterListener = FavoritesAdapterListener(this)

    /**
     * It is null while the content is still inflating and after onDestroyView. The methods below
     * copy it into a local val once and then use that copy.
     */
    internal var binding: FavoritesContentBinding? = null

    /**
     * The lazy loaders call requireContext on first use, so they must first be read while the
     * fragment is attached. The loaded objects are then reused for the rest of the fragment's
     * life.
     */
    private val fadeInLayoutAnimation by lazy {
        AnimationUtils.loadLayoutAnimation(requireContext(), R.anim.layout_animation_fade_in)
    }

    private val fadeInDelayLayoutAnimation by lazy {
        AnimationUtils.loadLayoutAnimation(requireContext(), R.anim.layout_animation_fade_in_delay)
    }

    /**
     * A single Animation instance is started on several views at once. Each mode switch replaces
     * its end callback through setOnAnimationEnd, so only the last registered callback runs.
     */
    private val hideFavoritesAnimation by lazy {
        loadAnimation(R.anim.anim_favorites_list_hide)
    }

    private val showFavoritesAnimation by lazy {
        loadAnimation(R.anim.anim_favorites_list_show)
    }

    private val hideSearchAnimation by lazy {
        loadAnimation(R.anim.anim_search_list_hide)
    }

    private val showSearchAnimation by lazy {
        loadAnimation(R.anim.anim_search_list_show)
    }

    internal var favoritesAdapter: FavoriteAdapter? = null

    private var searchAdapter: SearchResultAdapter? = null

    /**
     * It is scoped to this fragment, unlike calculationViewModel, so the two are separate
     * instances of the same class.
     */
    internal val viewModel: FavoritesViewModel by viewModels()

    // The calculation dialog works on the activity's favourites view model
    private val calculationViewModel: FavoritesViewModel by activityViewModels()

    /**
     * Attached to the favourites list in bindFavoritesViews.
     */
    internal var itemTouchHelper: ItemTouchHelper? = null

    /**
     * Set in onAttach from the host activity and cleared in onDetach, so a call after detach does
     * nothing.
     */
    private var onFavoritesAction: OnFavoritesAction? = null

    private var snackbar: Snackbar? = null

    /**
     * Set to true when a search or editing transition starts and back to false in that
     * transition's end callback.
     */
    internal var animating = false

    /**
     * If fragmentState has no value yet, the press is swallowed without doing anything. In VIEWING
     * mode the sheet closes as if flung at 4000. isEnabled is switched on by showSheet and off by
     * hideSheet.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            AppLogger.debug("handleOnBackPressed: ")
            when (viewModel.fragmentState.value ?: return) {
                ViewMode.SEARCHING, ViewMode.EDITING -> viewModel.returnToViewing()

                ViewMode.VIEWING -> hideSheet(4000F)

                else -> {}
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing the fragment as the lifecycle owner removes the callback automatically when the
        // fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, backPressedCallback)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppLogger.info("onCreateView")
        postponeEnterTransition()
        // Only the outer shell is inflated here. The content layout is added later by
        // onViewCreated.
        return inflater.inflate(R.layout.fragment_favorites, container, false)
    }

    @SuppressLint("RestrictedApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        InsetsUtils.applyInsets(view, FavoritesInsetsListener)
        val context = context ?: return
        // AsyncLayoutInflater inflates off the main thread and does not attach the result to the
        // parent, so bindFavoritesViews adds it itself.
        ViewInflater(context).inflate(R.layout.fragment_favorites_content, view as ViewGroup) { inflated, i, parent ->
            setupFavoritesView(context, inflated, i, parent)
        }
        view.addOnLayoutChangeListener(LayoutChangeListener())
        OneShotPreDrawListener.add(view, FavoritesPreDrawListener(view, this))
    }

    private fun setupFavoritesView(context: Context, inflated: View, i: Int, parent: ViewGroup?) {
        // Posting defers binding to the next message of the view's queue. If the view is already
        // gone by then, view is null and nothing is posted.
        view?.post {
            bindFavoritesViews(inflated, parent, context)
        }
    }

    private fun bindFavoritesViews(inflated: View, parent: ViewGroup?, context: Context) {
        // Guards against the view being destroyed between the post and its execution.
        view ?: return
        val binding = FavoritesContentBinding.bind(inflated)
        (parent as ViewGroup).addView(binding.root)
        favoritesAdapter = FavoriteAdapter(adapterListener)
        searchAdapter = SearchResultAdapter(this)

        // Added in code rather than in XML. With density 3, the track corner radius is 6 px.
        val loadingIndicator = LoadingProgressBar(context).apply {
            visibility = View.GONE
            isIndeterminate = true
            trackCornerRadius = (density * 2).toInt()
            binding.rootLayout.addView(this)
        }

        // Width 0 together with start and end constraints stretches the bar to the toolbar's
        // width. It sits directly below the toolbar and is 2 dp tall.
        loadingIndicator.layoutParams = (loadingIndicator.layoutParams as ConstraintLayout.LayoutParams).apply {
            topToBottom = R.id.favorites_toolbar
            startToStart = R.id.favorites_toolbar
            endToEnd = R.id.favorites_toolbar
            height = (2 * density).toInt()
            width = 0
        }

        binding.searchView.apply {
            setHintColor(Color.GRAY)
            setQueryTextColor(Color.WHITE)
        }

        binding.buttonBack.setClickAction(action = BackButtonClickListener(this))
        binding.buttonEdit.setClickAction(action = EditButtonClickListener(this))
        binding.buttonCloseSearch.setClickAction(action = CloseSearchClickListener(this))
        binding.buttonCloseEditing.setClickAction(action = CloseEditingClickListener(this))
        binding.favoritesTitle.setClickAction(action = FavoritesTitleClickListener(this))

        binding.searchRecyclerView.apply {
            adapter = searchAdapter
            setHasFixedSize(true)
            addDivider(R.drawable.divider_city_search_result)
            addScrollHandler(SearchScrollListener(binding))
        }

        binding.favoritesRecyclerview.apply {
            // favoritesAdapter was assigned a few lines above, so the non-null assertion holds
            // here.
            val callback = SwipeDragCallback(favoritesAdapter!!)
            ItemTouchHelper(callback).also { itemTouchHelper = it }.attachToRecyclerView(this)
            itemAnimator = FavoriteItemAnimator()
            adapter = favoritesAdapter
            setHasFixedSize(true)
        }

        // Resets the mode every time a view is bound, so a recreated view always opens in viewing
        // mode.
        viewModel.returnToViewing()

        // When the adapter is empty, meaning the first results for this view, the delayed fade-in
        // layout animation is scheduled. After each submitted list is applied, the list scrolls
        // back to its first row.
        viewModel.searchCities(binding.searchView.queryFlow()).observe(viewLifecycleOwner) { searchResults ->
            if (searchAdapter?.itemCount == 0) {
                binding.searchRecyclerView.layoutAnimation = fadeInDelayLayoutAnimation
                binding.searchRecyclerView.scheduleLayoutAnimation()
            }
            searchAdapter?.submitList(searchResults) {
                (binding.searchRecyclerView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(0, 0)
            }
        }

        // Every observer is tied to viewLifecycleOwner, so it stops when the view is destroyed.
        viewModel.searchLoading.observe(viewLifecycleOwner, Observer(LoadingIndicatorListener(loadingIndicator)))

        viewModel.favoritesList.observe(viewLifecycleOwner, Observer(FavoritesUpdateListener(this, binding)))

        viewModel.fragmentState.observe(viewLifecycleOwner, Observer(FragmentStateListener(this)))

        viewModel.cityFlipEvents.observe(viewLifecycleOwner, Observer(CityFlipListener(this, context, binding)))

        // Assigned last, so the mode-switch and drag methods see null until every listener and
        // adapter is in place.
        this.binding = binding
    }

    /**
     * row is the position clicked in the search result list.
     */
    override fun onItemClick(row: Int) {
        viewModel.addCity(row)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host activity does not implement OnFavoritesAction.
        onFavoritesAction = requireActivity() as OnFavoritesAction
    }

    override fun onDetach() {
        onFavoritesAction = null
        super.onDetach()
    }

    override fun onDestroyView() {
        binding = null
        favoritesAdapter = null
        super.onDestroyView()
    }

    /**
     * Returns true without acting when the fragment is not added. Returns false when a sheet
     * animation is running or there is no view, and true otherwise. For duration, velocity 0 at
     * density 2 gives 10000 / 150 + 380, about 446 ms. Velocity 2700 gives about 386 ms, so faster
     * flings are shorter but never drop below 380 ms.
     */
    fun showSheet(velocity: Float): Boolean {
        if (!isAdded) return true
        if (viewModel.isAnimating) return false
        val rootView = (view ?: return false).also {
            backPressedCallback.isEnabled = true
        }

        val duration = 10_000 / ((velocity.absoluteValue + 300) / density) + 380.0

        viewModel.isAnimating = true
        // Animates at once only if layout is complete. Otherwise ShowSheetLayoutListener is left
        // to start the animation after the next layout pass.
        if (ViewCompat.isLaidOut(rootView) && !rootView.isLayoutRequested) {
            rootView.animate().withLayer().setDuration(duration.toLong()).translationY(0F).setInterpolator(SheetInterpolator()).withEndAction {
                viewModel.isAnimating = false
            }.start()
        } else {
            rootView.addOnLayoutChangeListener(ShowSheetLayoutListener(rootView, duration, this))
        }

        return true
    }

    /**
     * Disabling the back callback means the back press sent by finishActivity is not caught here
     * again. With velocity 4000 at density 2, duration is 10000 / 2150 + 300, about 304 ms.
     */
    fun hideSheet(velocity: Float): Boolean {
        if (!isAdded) return true
        if (viewModel.isAnimating) return false
        binding?.searchView?.hideKeyboard()
        val rootView = (view ?: return false).also {
            backPressedCallback.isEnabled = false
        }

        val duration = 10_000 / ((velocity.absoluteValue + 300) / density) + 300.0

        rootView.apply {
            // Translating by the full height moves the sheet completely off the bottom edge.
            animate().withLayer().setDuration(duration.toLong()).translationY(height.toFloat())
                .setInterpolator(SheetInterpolator())
                .withEndAction { finishActivity() }.start()
        }
        return true
    }

    /**
     * Applies only while expanded, and only when neither list can scroll further up, meaning both
     * are at their top. Otherwise it returns false so the list scrolls instead. dY is used
     * directly as the new translationY.
     */
    fun dragSheetUp(dY: Float): Boolean {
        if (!isAdded) return true
        if (viewModel.isAnimating) return false
        if (!viewModel.isExpanded) return false
        val isRecyclerViewTop = binding?.favoritesRecyclerview?.canScrollVertically(-1) ?: false
        if (isRecyclerViewTop) return false
        val isSearchRecyclerViewTop = binding?.searchRecyclerView?.canScrollVertically(-1) ?: false
        if (isSearchRecyclerViewTop) return false

        return view?.let {
            it.translationY = dY
            true
        } ?: false
    }

    /**
     * Applies only while not expanded. The sheet follows the finger from the bottom, offset by the
     * top margin. For example, height 2000, dY 600 and density 2 give 2000 - 600 + 100 = 1500.
     */
    fun dragSheetDown(dY: Float): Boolean {
        if (!isAdded) return true
        if (viewModel.isAnimating) return false
        if (viewModel.isExpanded) return false
        if (viewModel.isExpanded && binding?.favoritesRecyclerview?.canScrollVertically(-1) == true) {
            return false
        }

        return view?.let {
            val translationYMax = it.height
            val translationY = translationYMax - dY + (EXPANDED_TOP_MARGIN_DP * density).toInt()
            it.translationY = translationY
            true
        } ?: false
    }

    /**
     * Clears both sheet flags before handing the back press to the activity, so a later showSheet
     * is not refused.
     */
    private fun finishActivity() {
        viewModel.isAnimating = false
        viewModel.isExpanded = false
        activity?.onBackPressed()
    }

    /**
     * Does nothing if the search view is already gone. The favourites views are made visible first
     * so they can animate in, and the search views are hidden only when the hide animation ends.
     * It always returns true, even when binding is null.
     */
    internal fun closeSearch(): Boolean {
        val binding = binding
        if (binding != null) {
            if (binding.searchView.isGone) return true
            animating = true
            binding.favoritesRecyclerview.show()
            binding.favoritesTitle.show()
            binding.buttonEdit.show()
            binding.searchView.hideKeyboard()

            binding.searchView.startAnimation(hideSearchAnimation)
            binding.searchRecyclerView.startAnimation(hideSearchAnimation)
            binding.buttonCloseSearch.startAnimation(hideSearchAnimation)

            binding.favoritesRecyclerview.startAnimation(showFavoritesAnimation)
            binding.favoritesTitle.startAnimation(showFavoritesAnimation)
            binding.buttonEdit.startAnimation(showFavoritesAnimation)

            hideSearchAnimation.setOnAnimationEnd {
                animating = false
                binding.searchView.hide()
                binding.searchRecyclerView.hide()
                binding.buttonCloseSearch.hide()
            }
        }
        return true
    }

    /**
     * Does nothing if editing is already closed. The remaining cleanup is done by
     * CloseEditingAnimationEnd when the hide animation ends.
     */
    internal fun closeEditing(): Boolean {
        val binding = binding
        if (binding != null) {
            if (binding.buttonCloseEditing.isGone) return true
            animating = true
            binding.buttonEdit.show()

            binding.buttonEdit.startAnimation(showFavoritesAnimation)
            binding.buttonCloseEditing.startAnimation(hideSearchAnimation)

            hideSearchAnimation.setOnAnimationEnd(CloseEditingAnimationEnd(binding, this))
        }
        return true
    }

    /**
     * Unlike closeSearch, it has no early return for a search that is already open. It records the
     * search state in the view model.
     */
    internal fun showSearch(): Boolean {
        val binding = binding
        if (binding != null) {
            animating = true
            binding.searchView.show()
            binding.searchRecyclerView.show()
            binding.buttonCloseSearch.show()
            binding.searchView.showKeyboard()

            binding.searchView.startAnimation(showSearchAnimation)
            binding.searchRecyclerView.startAnimation(showSearchAnimation)
            binding.buttonCloseSearch.startAnimation(showSearchAnimation)

            binding.favoritesTitle.startAnimation(hideFavoritesAnimation)
            binding.favoritesRecyclerview.startAnimation(hideFavoritesAnimation)
            binding.buttonEdit.startAnimation(hideFavoritesAnimation)

            hideFavoritesAnimation.setOnAnimationEnd {
                animating = false
                binding.favoritesRecyclerview.hide()
                binding.favoritesTitle.hide()
                binding.buttonEdit.hide()
            }
            viewModel.isSearching = true
        }
        return true
    }

    /**
     * Does nothing if the close-editing button is already visible. ShowEditingAnimationEnd runs
     * when the edit button's hide animation ends.
     */
    internal fun showEditing(): Boolean {
        val binding = binding
        if (binding != null) {
            if (binding.buttonCloseEditing.isVisible) return true
            animating = true
            binding.buttonCloseEditing.show()

            binding.buttonEdit.startAnimation(hideFavoritesAnimation)
            binding.buttonCloseEditing.startAnimation(showSearchAnimation)

            hideFavoritesAnimation.setOnAnimationEnd(ShowEditingAnimationEnd(binding, this))
        }
        return true
    }

    /** Makes the favourite with this id the current city and closes the sheet. */
    internal fun selectCity(id: Int) {
        // If the view model returns no city for this id, nothing is reported and the sheet stays
        // open.
        onFavoritesAction?.onFavoriteSelected(viewModel.selectCity(id) ?: return)
        hideSheet(4000F)
    }

    /** The calculation settings of the favourite at position. */
    internal fun openCalculation(position: Int) {
        // Returns silently when the position is out of range or the row is not a FavoriteCity. The
        // city is placed in the activity-scoped view model, so the dialog shown next can read it.
        val city = viewModel.favoritesList.value?.getOrNull(position) as? FavoriteCity ?: return
        calculationViewModel.editCity(city.id)
        CalculationMethodsFragment().show(childFragmentManager, "calculation_methods")
    }

    interface OnFavoritesAction {

        fun onFavoriteSelected(city: City)
    }

    companion object {

        /**
         * Added in dragSheetDown, converted to pixels with density.
         */
        private const val EXPANDED_TOP_MARGIN_DP = 50
    }
}
