/*
 * Shows the cities nearest to a given location and lets the user confirm one.
 * loadCitiesUsingLocation fetches the cities through the activity-scoped MainViewModel in
 * lifecycleScope, then hands them to processCities on the main thread. processCities fills the
 * list and the title, and handles a newly detected nearest city: it either selects a city found in
 * MonthlyTimetables.monthlyValues or slides the panel in. The close, find and set buttons each
 * hide the panel with the fall-up animation, and the AutodetectListener set through setListener is
 * told about loading, selection and clearing.
 */
package com.brarobex.ui.fragments

import android.animation.Animator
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
import adapter.CitySelectAdapter
import com.brarobex.R
import com.brarobex.notifications.adhan.SetAdhanService
import com.brarobex.page.main.MainViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import errors.ErrorLogger
import com.brarobex.city.City
import app.prefs.AppPreferences as MonthlyTimetables
import app.ui.insets.InsetsUtils

class AutodetectCityFragment : HiltFragment() {

    private var cityList: RecyclerView? = null
    private var titleView: TextView? = null
    private var listener: AutodetectListener? = null
    private var selectedCityId: Int = 0

    private val viewModel: MainViewModel by activityViewModels()

    interface AutodetectListener {
        public fun onCitySelected()

        public fun onCitiesLoaded()

        public fun onCitiesCleared()
    }

    override fun onResume() {
        super.onResume()
        resumed = true
    }

    /**
     * A null location returns before the listener is told anything. Otherwise onCitiesLoaded fires
     * before the lookup, so it is called even when no city is found.
     */
    fun loadCitiesUsingLocation(location:Location?) {
        if (location == null) {
            return
        }
        listener?.onCitiesLoaded()

        val scope = lifecycleScope
        scope.launch {
            val cities = viewModel.findNearestCities(location)
            // An empty result shows nothing and calls no further listener method.
            if(cities.isEmpty()) {
                return@launch
            }
            // Main.immediate keeps the view updates in processCities on the main thread, and it
            // skips a redispatch when the coroutine is already running there.
            withContext(Dispatchers.Main.immediate) {
                Log.d("Autodetect", "Finish loading cities")
                processCities(cities)
            }
        }
    }

    private suspend fun processCities(detectedCities: List<City>)  {
        if (detectedCities.isEmpty()) {
            return
        }
        val nearestCity = detectedCities[0]
        Log.d(TAG, "processCities: $nearestCity")
        titleView?.text = nearestCity.name + "?"
        val adapter = CitySelectAdapter(detectedCities)
        // cityList and titleView are only set once onCreateView has run, so a call made before
        // that skips these updates through the safe calls.
        cityList?.layoutManager = LinearLayoutManager(activity)
        cityList?.itemAnimator = DefaultItemAnimator()
        cityList?.adapter = adapter
        adapter.notifyDataSetChanged()
        // Only a nearest city that differs from the stored id is acted on. For example, the stored
        // id is 5 and the detected cities are ids 7 and 3. Id 7 is stored, and if monthlyValues
        // holds 3, that city is selected and the method returns without animating or calling
        // onCitySelected. If neither id is there, the panel is shown and onCitySelected follows.
        // If the stored id is already 7, only onCitySelected runs.
        if (settingsManager.autodetectLastCityId != nearestCity.id) {
            settingsManager.autodetectLastCityId = nearestCity.id
            selectedCityId = nearestCity.id
            val monthCityIds = MonthlyTimetables.monthlyValues
            for (c in detectedCities) {
                if (monthCityIds.contains(c.id)) {
                    viewModel.selectCity(c)
                    return
                }
            }
            showAnimated()
        }
        listener?.onCitySelected()
    }

    fun setListener(listener: AutodetectListener?) {
        this.listener = listener
    }

    /**
     * Starts the panel transparent and one full height above its place, then animates it to
     * translationY 1 and alpha 1 over 200 ms. It does nothing when the fragment has no view.
     */
    fun showAnimated() {
        if (view != null) {
            val currentView = view
            currentView!!.alpha = 0f
            currentView.translationY = -currentView.height.toFloat()
            currentView.visibility = View.VISIBLE
            currentView!!.animate().setDuration(200).setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {}

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            }).translationY(1f).alpha(1f)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view: View = inflater.inflate(R.layout.autodetect_layout, container, false)
        bindViews(view)

        observeLayout(view)
        return view
    }

    private fun bindViews(view: View) {
        cityList = view.findViewById(R.id.rvAutodetect)
        titleView = view.findViewById(R.id.tvADCityTitle)
        val btnClose = view.findViewById<ImageButton>(R.id.btnAutodetectClose)
        val btnFind = view.findViewById<ImageButton>(R.id.btnAutodetectFind)
        val btnSet = view.findViewById<TextView>(R.id.btnAutodetectSet)
        btnClose.setOnClickListener { view: View -> onCloseClicked(view) }
        btnFind.setOnClickListener { view: View -> onFindClicked(view) }
        btnSet.setOnClickListener { v: View? -> onSetClicked() }
    }

    /**
     * Starts adhan scheduling and records that the dialog was shown before hiding the panel.
     */
    private fun onCloseClicked(view: View) {
        SetAdhanService.startScheduling(requireContext())
        settingsManager.setAutodetectGpsDialogShowed(true)
        hideWithAnimation()
    }

    /**
     * When the animation ends, the view is set to GONE and parked its own height plus 16 dp above
     * its place. The animation is only started if a view exists.
     */
    private fun hideWithAnimation() {
        val anim = AnimationUtils.loadAnimation(activity, R.anim.autodetect_fall_up)
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                view!!.visibility = View.GONE
                view!!.translationY = -view!!.height - InsetsUtils.dpToPx(16f, activity)
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        if (view != null) view!!.startAnimation(anim)
    }

    /**
     * The listener must have been set through setListener before this click, because it is
     * dereferenced with !!.
     */
    private fun onFindClicked(view: View) {
        hideWithAnimation()
        listener!!.onCitiesCleared()

    }

    /**
     * The adapter is null until processCities has run, and in that case nothing is selected. A
     * failure in selectCity is logged and not rethrown.
     */
    private fun onSetClicked() {
        hideWithAnimation()
        settingsManager.setAutodetectGpsDialogShowed(true)
        val adapter = cityList!!.adapter as CitySelectAdapter?
        if (adapter != null) {
            val checkedCity = adapter.selectedCity
            try {
                viewModel.selectCity(checkedCity)
            } catch (e: Exception) {
                ErrorLogger.log(e, "Catch error while set in autodetect ")
            }
        }
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    // Sizes the view to a square slightly narrower than the screen once it is laid out
    private fun observeLayout(view: View) {
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                try {
                    // The listener removes itself first so it runs once. Without this, the
                    // requestLayout below would fire it again on every layout pass. If dpToPx(40f)
                    // gives 110 px on a screen 1080 px wide, the view becomes 970 by 970 px.
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val displaymetrics = DisplayMetrics()
                    activity!!.windowManager.defaultDisplay.getMetrics(displaymetrics)
                    val padding = InsetsUtils.dpToPx(40f, activity).toInt()
                    view.layoutParams.width = displaymetrics.widthPixels - padding
                    view.layoutParams.height = displaymetrics.widthPixels - padding
                    view.minimumWidth = displaymetrics.widthPixels - padding
                    view.minimumHeight = displaymetrics.widthPixels - padding
                    view.invalidate()
                    view.requestLayout()
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                }
            }
        })
    }

    companion object {
        /**
         * resumed lives in the companion object, so it is shared by all instances of this
         * fragment.
         */
        private  var resumed = false
        val TAG = AutodetectCityFragment::class.java.name
    }
}
