/*
 * Shows a panel that offers cities detected from a device location. loadCitiesForLocation asks the
 * activity-scoped HomeViewModel for candidate cities, and processCities fills the list and titles
 * the panel with the first city. When that city differs from the saved id, processCities either
 * switches quietly to a detected city already in AppSettings.cityIds or slides the panel in. The
 * listener given to setClickListener hears when loading starts and finishes and when the panel is
 * dismissed, so it should be set before loading. A one-shot layout listener sizes the root view to
 * a square.
 */
package com.brarobex.ui.home

import android.location.Location
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brarobex.R
import com.brarobex.notifications.adhan.SetAdhanService
import settings.AppSettings
import adapter.CityAdapter
import util.DensityUtils
import model.City
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import errors.ErrorLogger as ErrorReporter
import android.animation.Animator

class AutodetectCityFragment : BaseFragment() {

    companion object {
        private val TAG: String = AutodetectCityFragment::class.java.name
        /**
         * Lives in the companion, so every instance shares it; onResume sets it true and onPause
         * sets it false.
         */
        private var isFragmentResumed = false
    }

    /**
     * Scoped to the host activity, so detection and city changes go through the same HomeViewModel
     * that the activity's other fragments use.
     */
    private val viewModel: HomeViewModel by activityViewModels()

    interface AutodetectClickListener {
        fun onLoadingStarted()
        fun onLoadingFinished()
        fun onDismiss()
    }

    /**
     * Stays null until setClickListener runs, so the loading callbacks are skipped before then.
     */
    private var clickListener: AutodetectClickListener? = null

    /**
     * Set to the first detected city's id when processCities stores that id as the saved one.
     */
    private var selectedCityId = 0
    private var recyclerView: RecyclerView? = null
    private var titleView: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.view_autodetection, container, false)
        bindViews(view)
        attachLayoutListener(view)
        return view;
    }

    private fun bindViews(bindSource: View) = with(bindSource) {
        recyclerView = findViewById(R.id.recycler_view)
        titleView = findViewById(R.id.title)
        val confirm: ImageButton = findViewById(R.id.btn_yes)
        val dismiss: ImageButton = findViewById(R.id.btn_no)
        val save: TextView = findViewById(R.id.save)
        confirm.apply {
            setOnClickListener { onConfirmClicked(it) }
        }
        dismiss.apply {
            setOnClickListener { onDismissClicked(it) }
        }
        save.apply {
            setOnClickListener { onSaveClicked(it) }
        }
    }

    private fun onConfirmClicked(it: View) {
        confirmSelection(it)
    }

    private fun onDismissClicked(view: View) {
        dismissPanel(view)
    }

    private fun onSaveClicked(view: View) {
        saveSelectedCity()
    }

    private val neededView: View?
        private get() = view

    /**
     * Plays the slide-out animation, then hides the root and parks it above its top edge by its
     * height plus 16dp. For example, a 600px view at 3x density ends at translationY -648.
     */
    private fun animateOut() {
        val context = activity
        val animHide = AnimationUtils.loadAnimation(context, R.anim.select_city_anim_out)
        animHide.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                neededView!!.visibility = View.GONE
                val diff = DensityUtils.dpToPx(
                    16f, activity
                )
                neededView!!.translationY = -neededView!!.height - diff
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        neededView?.startAnimation(animHide)
    }

    fun loadCitiesForLocation(location: Location?) {
        // A null location starts no loading and fires no callbacks.
        if (location == null) {
            return
        }

        clickListener?.onLoadingStarted()
        // Runs on lifecycleScope, so the detection is cancelled with the fragment's lifecycle. An
        // empty result only ends the loading state.
        lifecycleScope.launch {
            val resultCities = viewModel.detectCity(location)
            if (resultCities.isEmpty()) {
                clickListener?.onLoadingFinished()
                return@launch
            }
            // Main.immediate runs the block at once when already on the main thread and otherwise
            // posts it there, so the views are touched on the UI thread.
            withContext(Dispatchers.Main.immediate) {
                Log.d("Autodetect", "Finish loading cities")
                processCities(resultCities)
            }
        }
    }

    private fun processCities(cities: List<City>) {
        if (cities.isEmpty()) {
            return
        }
        val defaultCity = cities[0]
        Log.d(TAG, "processCities: $defaultCity")
        titleView?.text = defaultCity.name + "?"

        val adapter = CityAdapter(cities)
        val layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(activity)
        recyclerView?.layoutManager = layoutManager
        recyclerView?.itemAnimator = DefaultItemAnimator()
        recyclerView?.adapter = adapter
        adapter.notifyDataSetChanged()
        // Acts only when the first city differs from the stored id, and stores it. The first
        // detected city found in AppSettings.cityIds, in list order, becomes current without
        // showing the panel; if none is found, the panel animates in. Each path reports loading
        // finished once.
        if (settings.savedCityId != defaultCity.id) {
            settings.savedCityId = defaultCity.id
            selectedCityId = defaultCity.id
            val citiesId = AppSettings.instance.cityIds
            for (city in cities) {
                if (citiesId.contains(city.id)) {
                    viewModel.changeCity(city)
                    clickListener?.onLoadingFinished()
                    return
                }
            }
            animateIn()
        }
        clickListener?.onLoadingFinished()
    }

    /**
     * Keeps the current city, starts adhan scheduling and marks autodetection done before hiding
     * the panel.
     */
    private fun confirmSelection(view: View) {
        SetAdhanService.startScheduling(requireContext())
        settings.isAutodetectDone = true
        animateOut()
    }

    /**
     * Hides the panel and tells the listener, which must already have been set through
     * setClickListener.
     */
    private fun dismissPanel(view: View) {
        this.animateOut()
        clickListener!!.onDismiss()
    }

    /**
     * Applies the city the adapter reports as selected. Any exception from that change, including
     * one from a null selection, goes to ErrorReporter instead of propagating.
     */
    private fun saveSelectedCity() {
        animateOut()
        settings.isAutodetectDone = true
        val adapter = recyclerView!!.adapter as CityAdapter?
        adapter?.let {
            val city = adapter.selectedCity
            try {
                viewModel.changeCity(city!!)
            } catch (e: Exception) {
                ErrorReporter.report(e, "Catch error while set in autodetect ")
            }
        }
    }

    fun setClickListener(listener: AutodetectClickListener) {
        clickListener = listener
    }

    override fun onPause() {
        super.onPause()
        isFragmentResumed = false
    }

    override fun onResume() {
        super.onResume()
        isFragmentResumed = true
    }

    private fun attachLayoutListener(view: View) {
        val viewTreeObserver = view.viewTreeObserver
        // Removes itself on the first layout pass, so the sizing runs once. It then sets the
        // width, height and minimum sizes to the screen width less 40dp; for example, 1080px at 3x
        // density gives a 960px square. A NullPointerException is only printed.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                try {
                    val obs = view.viewTreeObserver
                    obs.removeOnGlobalLayoutListener(this)
                    val metrics = DisplayMetrics()
                    activity!!.windowManager.defaultDisplay.getMetrics(metrics)
                    val diff = DensityUtils.dpToPx(
                        40f,
                        activity
                    ).toInt()
                    view.layoutParams.width = metrics.widthPixels - diff
                    view.layoutParams.height = metrics.widthPixels - diff
                    view.minimumWidth = metrics.widthPixels - diff
                    view.minimumHeight = metrics.widthPixels - diff
                    view.invalidate()
                    view.requestLayout()
                } catch (ex: NullPointerException) {
                    ex.printStackTrace()
                }
            }
        })
    }

    /**
     * Does nothing when there is no view. Otherwise it starts transparent and one view height
     * above, then fades in and slides to translationY 1 over 200ms. The listener ignores every
     * event.
     */
    fun animateIn() {
        val neededView = view
        neededView?.let {
            it.alpha = 0.0f
            it.translationY = -it.height.toFloat()
            it.visibility = View.VISIBLE
            it.animate().setDuration(200).setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            }).translationY(1.0f).alpha(1.0f)
        }
    }
}
