/*
 * Shows a settings menu screen bound to MenuSettingsViewModel and turns taps and switch changes
 * into view model calls, dialogs or activity launches. onAttach must run first: it injects
 * dependencies, builds the view model and sets the enter and return transitions that onCreateView
 * casts and listens to. The enter transition is postponed until the themed background image in
 * onViewCreated loads or fails. When the transition ends, the lower settings section is inflated
 * from a ViewStub. The isPaused flag is shared by all handlers: opening a dialog or activity sets
 * it, dismiss listeners and onResume clear it, and onClick ignores every tap while it is true.
 */
package com.brarobex.page.menusettings

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.AsyncTask
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.CompoundButton
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.transition.Transition
import androidx.transition.TransitionInflater
import androidx.transition.TransitionListenerAdapter

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.brarobex.BuildConfig
import com.brarobex.R
import com.brarobex.databinding.MenuSettingsFragmentBinding
import com.brarobex.global.factory.ViewModelFactory
import com.brarobex.global.iap.Billing
import com.brarobex.listener.OnSingleClickListener
import com.brarobex.model.datasources.local.entity.HolidayEntity
import com.brarobex.model.themes.ThemeFabric
import com.brarobex.presenter.FavouriteLocationSettingsPresenter
import com.brarobex.presenter.HolidaysServicePresenter
import com.brarobex.tools.log
import com.brarobex.tools.openMapMosquesNearby
import com.brarobex.tools.rateApp
import com.brarobex.ui.activity.AlKahfActivity
import com.brarobex.page.calendar.CalendarActivity
import com.brarobex.ui.activity.HadithMainActivity
import com.brarobex.ui.activity.HolidaysActivity
import com.brarobex.ui.activity.PurchasesListActivity
import com.brarobex.ui.dialogs.AdhanSoundSettingsDialog
import com.brarobex.ui.dialogs.CustomMethodCreatorDialog
import com.brarobex.ui.dialogs.FajrAlarmSoundDialog
import com.brarobex.ui.dialogs.PreAdhanSettingsDialog
import com.brarobex.ui.dialogs.SalawatDialog
import com.brarobex.ui.dialogs.SelectAppThemeDialog
import com.brarobex.ui.fragments.BaseFragment
import com.brarobex.utils.EventUtil
import com.brarobex.utils.LogcatHelper
import com.brarobex.utils.WebViewLocaleHelper
import app.ext.logTag as TAG
import com.brarobex.utils.extensions.getDimenInt
import com.brarobex.utils.extensions.toast
import com.brarobex.utils.openUrl
import com.brarobex.view.custom.DraggableScrollView
import com.brarobex.views.FavoriteLocationSettingsView
import com.brarobex.views.HolidaysServiceView

import dagger.android.support.AndroidSupportInjection

import dev.chrisbanes.insetter.applySystemWindowInsetsToMargin
import dev.chrisbanes.insetter.applySystemWindowInsetsToPadding
import dev.chrisbanes.insetter.setEdgeToEdgeSystemUiFlags

import java.util.Arrays
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import unnamed.PowerSaverHelper

class MenuSettingsFragment : BaseFragment(), HolidaysServiceView, View.OnClickListener,
    CompoundButton.OnCheckedChangeListener, FavoriteLocationSettingsView {

    //region Variables
    internal lateinit var viewmodel: MenuSettingsViewModel

    /**
     * Lazy because requireContext() throws before the fragment is attached; it is first used only
     * when the online reading activity is about to start.
     */
    private val webviewLocaleHelper: WebViewLocaleHelper by lazy {
        WebViewLocaleHelper(requireContext())
    }

    /**
     * Set by the ViewStub inflate listener. onClick reads it to decide whether to scroll now or to
     * record the request in flagScrollToSettings for the listener to handle later.
     */
    internal var flagSettingsInflated = false
    /**
     * Set when the power-saver whitelist tap is handled. onResume then calls
     * viewmodel.updateWhiteList() on each resume and clears the flag the first time that call
     * returns false.
     */
    private var flagWhiteListRequest = false
    /**
     * Guards against opening two screens from quick taps. It is set by onPause and before most
     * dialogs or activities open, and cleared by onResume and by the dismiss listeners of the
     * choice dialogs.
     */
    var isPaused = false
    /**
     * Read and reset in onDetach; when it is true there, the holidays presenter's view is unbound.
     */
    private var isHolidaysPresenterBinded = false
    var isFavouritesPresenterBinded = false

    /**
     * Taken from the host context in onAttach, which throws if the host does not implement the
     * interface, and set to null in onDetach. onClick uses it only to send the back event.
     */
    internal var interactionListener: OnFragmentInteractionListener? = null

    /**
     * Injected in onAttach before the view model is requested, because ViewModelProvider needs
     * this factory.
     */
    @Inject
    internal lateinit var viewModelFactory: ViewModelFactory

    /**
     * dagger.Lazy, so the presenter is only obtained by get(), which this class calls only in
     * onDetach when the matching bound flag is true.
     */
    @Inject
    internal lateinit var holidaysServicePresenter: dagger.Lazy<HolidaysServicePresenter>

    @Inject
    internal lateinit var favoriteLocationsSettingsPresenter: dagger.Lazy<FavouriteLocationSettingsPresenter>

    private var billing: Billing? = null
    /**
     * Counts taps on the debug-mode trigger view in onClick; once the count reaches
     * CLICKS_TO_ENABLE_DEBUG_MODE, user debug mode is switched on.
     */
    private var userDebugModeClicks = 0

    val viewConfiguration: ViewConfiguration by lazy {
        ViewConfiguration.get(requireContext())
    }

    /**
     * One Toast instance is reused for every debug hint, with its text replaced through setText
     * before each show().
     */
    private val userDebugModeToast: Toast by lazy {
        Toast.makeText(requireContext(), R.string.debug_menu, Toast.LENGTH_SHORT)
    }

    /**
     * Set when scrolling to the settings is requested before the ViewStub is inflated; the inflate
     * listener then scrolls to the bottom and resets the flag.
     */
    internal var flagScrollToSettings = false
    /**
     * Constructed with this fragment and 200L; the binding hands it to the layout, so views wired
     * to it reach onClick through it.
     */
    internal var singleClickListener: OnSingleClickListener = OnSingleClickListener(this, 200L)

    val sliderRect = Rect()
    //endregion Variables

    //region Dialogs
    private val updateTimetableDialogDelegate = lazy {
        // The lazy delegates are kept as fields, apart from the by-delegated properties below, so
        // onDestroyView can call isInitialized() and dismiss only dialogs that were actually
        // built, without building new ones.
        UpdateTimetableDialog(this).create()
    }

    private val customMethodDialogDelegate = lazy {
        // Shown from onViewCreated when eventCustomMethod delivers the content value 1020.
        CustomMethodCreatorDialog(requireContext())
    }

    private val calculationMethodDialogDelegate = lazy {
        // The preselected index is read from viewmodel.calculationMethodIndex only once, when the
        // lazy dialog is first built; later openings reuse the same dialog. A choice is passed to
        // processCalculationSelection, and the dismiss listener clears the isPaused flag that
        // onClick set before showing.
        AlertDialog.Builder(requireContext())
                .setTitle(R.string.menu_calculation_method)
                .setSingleChoiceItems(R.array.calculation_methods, viewmodel.calculationMethodIndex) { dialogInterface, i ->
                    viewmodel.processCalculationSelection(i)
                    // Dismissing here also fires the dismiss listener, which resets isPaused.
                    dialogInterface.dismiss()
                }
                .setOnDismissListener { isPaused = false }
                .create()
    }

    private val asrMethodDialogDelegate = lazy {
        // Unlike the other choice dialogs it has no title; the picked index is written straight to
        // viewmodel.asrMethodIndex after the dialog is dismissed.
        AlertDialog.Builder(requireContext())
            .setSingleChoiceItems(
                R.array.asr_methods,
                viewmodel.asrMethodIndex
            ) { dialogInterface, i ->
                dialogInterface.dismiss()
                viewmodel.asrMethodIndex = i
            }.setOnDismissListener { isPaused = false }.create()
    }

    private val adjustingMethodDialogDelegate = lazy {
        // Its items come from R.array.format, and the picked index is stored in
        // viewmodel.adjustingMethodIndex.
        AlertDialog.Builder(requireContext())
                .setTitle(R.string.menu_high_latitude_adjustments)
                .setSingleChoiceItems(R.array.format, viewmodel.adjustingMethodIndex) { dialogInterface, i ->
                    dialogInterface.dismiss()
                    viewmodel.adjustingMethodIndex = i
                }.setOnDismissListener { isPaused = false }.create()
    }

    private val whiteListDialogDelegate = lazy {
        // Holds a Builder, not a dialog. onClick sets a freshly inflated view on it and calls
        // show(), which creates a new dialog on every call, so onDestroyView has nothing cached to
        // dismiss for it.
        AlertDialog.Builder(requireActivity())
                .setTitle(R.string.app_name)
                .setCancelable(true)
                .setPositiveButton(R.string.action_ok) { dialog, _ -> dialog.dismiss() }
    }

    private val adhanVibrationDialogDelegate = lazy {
        // Opened when adhan vibration is already on (from onClick) or is switched on (from
        // onCheckedChanged). The negative button sets vibration to false and the positive button
        // sets it to true.
        AlertDialog.Builder(requireContext())
                .setTitle(R.string.menu_vibrate_with_adhan)
                .setMessage(R.string.issue_vibration)
                .setCancelable(true)
                .setNegativeButton(R.string.cancel) { d, _ ->
                    d.dismiss()
                    viewmodel.setAdhanVibration(false)
                }
                .setPositiveButton(R.string.use_notifications) { d, _ ->
                    d.dismiss()
                    viewmodel.setAdhanVibration(true)
                }
                .setOnDismissListener { isPaused = false }
                .create()
    }

    private val islamicCalendarCorrectionDialogDelegate = lazy {
        IslamicCalendarCorrectionDialog(this).create()
    }

    private val widgetThemeDialogDelegate = lazy {
        // Preselects viewmodel.widgetTheme as read when first built, and writes the picked index
        // back to the same property.
        AlertDialog.Builder(requireContext())
                .setTitle(R.string.menu_lock_screen_widget)
                .setSingleChoiceItems(R.array.widget_themes, viewmodel.widgetTheme) { dialog, index ->
                    viewmodel.widgetTheme = index
                    dialog.dismiss()
                }
                .setOnDismissListener { isPaused = false }
                .create()
    }

    private val languageDialogDelegate = lazy {
        LanguageDialog(this).create()
    }

    /**
     * Reading any of these properties builds its dialog through the matching delegate above.
     */
    private val updateTimetableDialog by updateTimetableDialogDelegate
    private val customMethodDialog by customMethodDialogDelegate
    val calculationMethodDialog by calculationMethodDialogDelegate
    private val asrMethodDialog by asrMethodDialogDelegate
    private val adjustingMethodDialog by adjustingMethodDialogDelegate
    private val whiteListDialog by whiteListDialogDelegate
    private val adhanVibrationDialog by adhanVibrationDialogDelegate
    private val islamicCalendarCorrectionDialog by islamicCalendarCorrectionDialogDelegate
    private val widgetThemeDialog by widgetThemeDialogDelegate
    private val languageDialog by languageDialogDelegate

    /**
     * Only items 10 and 11 of R.array.debug_menu do anything here; every other index falls through
     * the when without effect. This dialog is not among those dismissed in onDestroyView.
     */
    val debugDialog by lazy {
        AlertDialog.Builder(requireContext())
                .setTitle(R.string.debug_menu)
                .setItems(R.array.debug_menu) { _, i ->
                    when (i) {
                        // Starts a task that shows a toast, waits two seconds on a worker thread
                        // and then throws an uncaught exception.
                        10 -> {
                            BackgroundCrash(
                                Toast.makeText(
                                    requireContext(),
                                    "Background fatal exception will be thrown in 2 seconds",
                                    Toast.LENGTH_LONG
                                ),
                                Toast.makeText(
                                    requireContext(),
                                    R.string.background_action_finished,
                                    Toast.LENGTH_LONG
                                )
                            ).execute()
                        }
                        // Same two-second delay, but the exception is caught and logged, so the
                        // finish toast appears afterwards.
                        11 -> {
                            CatchBackgroundCrash(
                                Toast.makeText(
                                    requireContext(),
                                    "Background non fatal exception will be thrown and crashlytics action will execute in 2 seconds",
                                    Toast.LENGTH_LONG
                                ),
                                Toast.makeText(
                                    requireContext(),
                                    R.string.background_action_finished,
                                    Toast.LENGTH_LONG
                                )
                            ).execute()
                        }
                    }
                }
                .create()
    }
    //endregion Dialogs

    //region Override
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The slide-in waits until the Glide request in onViewCreated calls
        // startPostponedEnterTransition, which happens whether the background loads or fails.
        postponeEnterTransition()
        Log.d(TAG, "onCreateView")

        val binding = MenuSettingsFragmentBinding.inflate(inflater)

        binding.viewmodel = viewmodel
        binding.lifecycleOwner = viewLifecycleOwner
        binding.singleClickListener = singleClickListener
        // Applies the bound view model values at once, so the first frame already shows them
        // instead of waiting for the next binding pass.
        binding.executePendingBindings()

        // Fires once the stub is inflated, which happens when the enter transition ends. A scroll
        // requested earlier is run through post() so that the new content has been laid out before
        // fullScroll moves to the bottom.
        binding.settingsViewstub.setOnInflateListener { _, _ ->
            flagSettingsInflated = true

            if (flagScrollToSettings) {
                requireView().findViewById<DraggableScrollView>(R.id.menu_settings_scrollview).post {
                    requireView().findViewById<DraggableScrollView>(R.id.menu_settings_scrollview).fullScroll(
                        View.FOCUS_DOWN
                    )
                }
                flagScrollToSettings = false
            }
        }

        // The settings part of the layout is inflated only after the enter transition has finished.
        (enterTransition as Transition).addListener(object : TransitionListenerAdapter() {
            // Relies on onAttach having set enterTransition to a Transition; otherwise the cast
            // just above would fail.
            override fun onTransitionEnd(transition: Transition) {
                super.onTransitionEnd(transition)
                // A ViewStub can be inflated only once, so the isInflated check stops a second
                // inflate. The isAdded and view checks keep requireView() from throwing if the
                // fragment left or its view was destroyed before the transition ended.
                if (!binding.settingsViewstub.isInflated && isAdded && view != null) {
                    requireView().findViewById<ViewStub>(R.id.settings_viewstub).inflate()
                }
            }
        })

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.d(TAG, "onViewCreated")

        // Both lambdas are defined before super.onViewCreated and run only after the background
        // request has started.
        val applyInsets = {
            view.setEdgeToEdgeSystemUiFlags()
            requireView().findViewById<AppCompatTextView>(R.id.menu_settings).apply {
                applySystemWindowInsetsToMargin(top = true)
            }
            requireView().findViewById<AppCompatImageButton>(R.id.settings_back_btn).apply {
                applySystemWindowInsetsToMargin(top = true)
            }
            requireView().findViewById<ConstraintLayout>(R.id.menu_settings_root).apply {
                applySystemWindowInsetsToPadding(bottom = true)
            }
            requireView().findViewById<AppCompatTextView>(
                when (viewmodel.isCalculationEnabled.value) {
                    true -> R.id.header_time_calculation
                    else -> R.id.header_adhan
                }
            ).apply {
                applySystemWindowInsetsToPadding(top = true)
            }
        }

        val showAppVersion = {
            with(requireView().findViewById<AppCompatTextView>(R.id.header_app_version)) {
                // Debug builds show VERSION_NAME, a space and VERSION_CODE; release builds show
                // VERSION_NAME alone.
                text = when (BuildConfig.DEBUG) {
                    true -> "${BuildConfig.VERSION_NAME} ${BuildConfig.VERSION_CODE}"
                    false -> BuildConfig.VERSION_NAME
                }
            }
        }

        super.onViewCreated(view, savedInstanceState)

        // Requested at IMMEDIATE priority because the postponed enter transition waits for this
        // request to finish.
        Glide.with(this)
            .load(ThemeFabric.provideTheme(activity).menuBackground)
            .priority(Priority.IMMEDIATE)
            .dontTransform()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .addListener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // On failure the root view falls back to a plain background color.
                    view.setBackgroundColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.light_background
                        )
                    )
                    startPostponedEnterTransition()

                    // Returning true tells Glide the failure is handled here, so the target does
                    // not get its own failure callback.
                    return true
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    startPostponedEnterTransition()

                    // Returning false lets Glide put the drawable into the image view as usual.
                    return false
                }
            }).into(requireView().findViewById<AppCompatImageView>(R.id.menu_background))

        applyInsets()
        showAppVersion()

        viewmodel.eventCustomMethod.observe(viewLifecycleOwner) {
            // Only a content value of 1020 opens the custom method dialog; any other value or null
            // is ignored.
            if (it.getContentIfNotHandled() == 1020) customMethodDialog.show()
        }

        viewmodel.eventLocalizationChange.observe(viewLifecycleOwner) {
            // Any non-null content recreates the host activity, which rebuilds this fragment with
            // it.
            it.getContentIfNotHandled()?.let { activity?.recreate() }
        }
    }

    override fun onDestroyView() {
        Log.d(TAG, "onDestroyView")

        // Every cached dialog that was built is dismissed before the view is torn down. The debug
        // dialog, the whitelist dialogs and the Fajr offset dialogs are not in this list.
        if (updateTimetableDialogDelegate.isInitialized()) updateTimetableDialog.dismiss()
        if (customMethodDialogDelegate.isInitialized()) customMethodDialog.dismiss()
        if (calculationMethodDialogDelegate.isInitialized()) calculationMethodDialog.dismiss()
        if (asrMethodDialogDelegate.isInitialized()) asrMethodDialog.dismiss()
        if (adjustingMethodDialogDelegate.isInitialized()) adjustingMethodDialog.dismiss()
        if (adhanVibrationDialogDelegate.isInitialized()) adhanVibrationDialog.dismiss()
        if (islamicCalendarCorrectionDialogDelegate.isInitialized()) islamicCalendarCorrectionDialog.dismiss()
        if (widgetThemeDialogDelegate.isInitialized()) widgetThemeDialog.dismiss()
        if (languageDialogDelegate.isInitialized()) languageDialog.dismiss()

        super.onDestroyView()
    }

    override fun onResume() {
        Log.d(TAG, "onResume")

        super.onResume()
        // Coming back from a started activity, external screen or the pause itself re-enables
        // taps; the choice dialogs clear the flag themselves when dismissed.
        isPaused = false

        if (flagWhiteListRequest) {
            // For example, after returning from the whitelist settings: if updateWhiteList()
            // returns true the flag stays set and the check runs again on the next resume; if it
            // returns false the flag is cleared.
            if (!viewmodel.updateWhiteList()) flagWhiteListRequest = false
        }
    }

    override fun onPause() {
        Log.d(TAG, "onPause")
        // Set before super.onPause(), so onClick ignores every tap from here until onResume.
        isPaused = true

        super.onPause()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        Log.d(TAG, "onAttach")

        // The host must implement OnFragmentInteractionListener; any other context makes
        // attachment fail with a RuntimeException.
        if (context is OnFragmentInteractionListener) interactionListener = context
        else throw RuntimeException("$context must implement OnFragmentInteractionListener")

        // Must come before the ViewModelProvider call, because that call uses the injected
        // factory.
        AndroidSupportInjection.inject(this)

        viewmodel = ViewModelProvider(this, viewModelFactory).get(MenuSettingsViewModel::class.java)

        // Set here, before onCreateView, which casts enterTransition and adds the listener that
        // inflates the settings stub.
        enterTransition = TransitionInflater.from(context).inflateTransition(R.transition.slide_right_fade_in)
        returnTransition = TransitionInflater.from(context).inflateTransition(R.transition.slide_left_fade_out)
    }

    override fun onDetach() {
        Log.d(TAG, "onDetach")

        interactionListener = null

        // apply returns the flag's old value while setting the field to false. For example, a true
        // flag is reset, takeIf keeps true, and the presenter view is unbound; a false flag gives
        // null, and nothing is called.
        isHolidaysPresenterBinded.apply { isHolidaysPresenterBinded = false }.takeIf { it }?.let { holidaysServicePresenter.get().unbindView() }
        isFavouritesPresenterBinded.apply { isFavouritesPresenterBinded = false }.takeIf { it }?.let { favoriteLocationsSettingsPresenter.get().unbindView() }

        // Deletes the whole cache directory of the context, including files other parts of the app
        // may have put there.
        context?.cacheDir?.deleteRecursively()

        super.onDetach()
    }

    override fun onClick(v: View) {
        // Every tap is dropped while paused, after the view is gone, or when the fragment has no
        // activity.
        if (!isPaused && view != null && activity != null) {
            when (v.id) {
                // Repeated taps unlock the user debug mode.
                2131361891 -> {
                    // Once debug mode is on, every later tap opens the logging dialog instead of
                    // counting.
                    if (settingsManager.isUserDebugModeEnabled) {
                        showLoggingDialog()
                        return
                    }
                    // With CLICKS_TO_ENABLE_DEBUG_MODE at 7, taps 1 to 3 are silent, taps 4, 5 and
                    // 6 show 3, 2 and 1 remaining, and tap 7 enables the mode.
                    userDebugModeClicks++
                    val clicks = userDebugModeClicks
                    if (clicks >= CLICKS_TO_ENABLE_DEBUG_MODE) {
                        userDebugModeToast.apply {
                            setText(R.string.debug_mode_enabled)
                            show()
                        }
                        settingsManager.isUserDebugModeEnabled = true
                        // Starts log capture into viewmodel.files at the moment the mode is
                        // enabled, before the logging dialog opens.
                        LogcatHelper.getInstance(viewmodel.files).start()
                        showLoggingDialog()
                    } else if (clicks in 4 until CLICKS_TO_ENABLE_DEBUG_MODE) {
                        userDebugModeToast.apply {
                            setText("${CLICKS_TO_ENABLE_DEBUG_MODE - userDebugModeClicks} ${getString(R.string.debug_mode_clicks_hint)}")
                            show()
                        }
                    }
                }
                R.id.menu_adhan_sound -> AdhanSoundSettingsDialog().show(childFragmentManager, "adhan_sound")
                R.id.menu_asr_calculation_method -> if (activity != null && !isPaused) {
                    val dialog = asrMethodDialog
                    isPaused = true
                    dialog.show()
                }
                // Leaves the menu.
                2131362685 -> {
                    // Paused before the back event is sent, so taps made while the screen closes
                    // are ignored.
                    isPaused = true
                    interactionListener?.onFragmentInteraction(EventUtil.BackPressed)
                    // The swipe-back hint toast is shown only the first time this exit path is
                    // used; the setting is stored before the toast is shown.
                    if (!settingsManager.isTutorialSwipeBackSettingsShown) {
                        settingsManager.setTutorialSwipeBackSettings(true)
                        val toast = Toast.makeText(requireContext(), R.string.tutorial_swipe_from_settings, Toast.LENGTH_LONG)
                        toast.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, getDimenInt(R.dimen.margin_default))
                        toast.show()
                    }
                }
                // A null value is treated as enabled, so the first tap with no loaded value sets
                // the alarm to false.
                R.id.switch_fajr_alarm -> viewmodel.setFajrAlarmEnabled(!(viewmodel.fajrAlarmEnabled.value ?: true))
                R.id.fajr_alarm_offset -> {
                    isPaused = true
                    // Built anew on every tap rather than cached, so onDestroyView does not
                    // dismiss it. A null offset preselects index 1.
                    AlertDialog.Builder(requireContext())
                        .setTitle(R.string.fajr_alarm_offset)
                        .setSingleChoiceItems(
                            R.array.fajr_alarm_offset_names,
                            viewmodel.fajrAlarmOffsetIndex.value ?: 1
                        ) { dialogInterface, i ->
                            viewmodel.setFajrAlarmOffset(i)
                            dialogInterface.dismiss()
                        }
                        .setOnDismissListener { isPaused = false }
                        .create()
                        .show()
                }
                R.id.fajr_alarm_sound -> {
                    // Stops a second copy of the sound dialog from being added while one with the
                    // same tag is still attached.
                    val fragment = childFragmentManager.findFragmentByTag("fajr_alarm_sound")
                    if (fragment != null && fragment.isAdded) return
                    FajrAlarmSoundDialog.newInstance().show(childFragmentManager, "fajr_alarm_sound")
                }
                R.id.menu_calculation_method -> if (activity != null && !isPaused) {
                    val dialog = calculationMethodDialog
                    isPaused = true
                    dialog.show()
                }
                // Opens the support page.
                2131362413 -> if (activity != null && !isPaused) {
                    isPaused = true
                    // The second argument is the text passed for the case where the page cannot be
                    // opened.
                    openUrl("https://support.app.example/android", getString(R.string.menu_error_open_support))
                }
                R.id.menu_hadith_of_the_day -> {
                    isPaused = true
                    val intent = Intent(activity, HadithMainActivity::class.java)
                    // HadithMainActivity is started with an action string taken from resources
                    // rather than the default launch.
                    intent.action = getString(R.string.hadith_intent_action)
                    startActivity(intent)
                }
                R.id.menu_high_latitude_adjustments -> if (activity != null && !isPaused) {
                    val dialog = adjustingMethodDialog
                    isPaused = true
                    dialog.show()
                }
                R.id.menu_in_app_purchases -> if (activity != null && !isPaused) {
                    isPaused = true
                    startActivity(Intent(activity, PurchasesListActivity::class.java))
                }
                R.id.menu_language -> {
                    val dialog = languageDialog
                    isPaused = true
                    dialog.show()
                }
                R.id.menu_lock_screen_widget -> {
                    // The first tap only switches the widget on; taps while it is on open the
                    // theme picker. The same pattern is used for pre-adhan, the Hijri date and
                    // adhan vibration below.
                    if (viewmodel.widgetLockScreen.value == true) {
                        val dialog = widgetThemeDialog
                        isPaused = true
                        dialog.show()
                    } else {
                        viewmodel.setWidgetLockScreen(true)
                    }
                }
                R.id.menu_monthly_timetable -> if (activity != null && !isPaused) {
                    isPaused = true
                    startActivity(Intent(activity, CalendarActivity::class.java))
                }
                R.id.menu_mosques_nearby -> if (activity != null && !isPaused) {
                    isPaused = true
                    openMapMosquesNearby()
                }
                R.id.menu_pre_adhan_reminder -> {
                    if (viewmodel.preAdhanEnabled.value == true) {
                        PreAdhanSettingsDialog().show(childFragmentManager, "pre_adhan")
                    } else {
                        viewmodel.setPreAdhanEnabled(true)
                    }
                }
                R.id.menu_quran_online -> if (activity != null && !isPaused) {
                    isPaused = true
                    webviewLocaleHelper.implementWorkaround()
                    startActivity(Intent(activity, AlKahfActivity::class.java))
                }
                R.id.menu_rate_app -> if (activity != null && !isPaused) {
                    isPaused = true
                    rateApp("com.brarobex")
                }
                R.id.menu_salawat_reminder -> {
                    // Unlike the other toggles, this always enables the reminder and opens its
                    // dialog, even if it was already on.
                    viewmodel.setSalawatEnabled(true)
                    SalawatDialog.newInstance().show(childFragmentManager, "salawat")
                }
                // Scrolls down to the settings, or does so once they are inflated.
                2131362428 -> {
                    if (flagSettingsInflated) {
                        // The scroll view and the contact row are looked up inside the delayed
                        // runnable, which runs 50 ms later and smoothly scrolls until the bottom
                        // of the contact row is reached.
                        requireView().findViewById<DraggableScrollView>(R.id.menu_settings_scrollview).postDelayed({
                            val scrollView = requireView().findViewById<DraggableScrollView>(R.id.menu_settings_scrollview)
                            val contactUs = requireView().findViewById<AppCompatTextView>(R.id.menu_contact_us)
                            scrollView.smoothScrollTo(0, contactUs.bottom)
                        }, 50L)
                    } else {
                        // The settings are not inflated yet; the stub's inflate listener performs
                        // the scroll later, jumping to the very bottom.
                        flagScrollToSettings = true
                    }
                }
                R.id.menu_show_hijri_date -> {
                    if (viewmodel.islamicCalendarEnabled.value == true) {
                        val dialog = islamicCalendarCorrectionDialog
                        isPaused = true
                        dialog.show()
                    } else {
                        viewmodel.setIslamicCalendar(true)
                    }
                }
                R.id.menu_show_holidays_and_days_of_note -> {
                    isPaused = true
                    startActivity(Intent(activity, HolidaysActivity::class.java))
                }
                R.id.menu_theme -> SelectAppThemeDialog.newInstance().show(childFragmentManager, "app_theme")
                R.id.menu_update_timetable -> if (activity != null && !isPaused) {
                    isPaused = true
                    updateTimetableDialog.show()
                }
                R.id.menu_vibrate_with_adhan -> {
                    // When vibration is already on, the dialog decides the final state through its
                    // two buttons.
                    if (viewmodel.adhanVibration.value == true) {
                        val dialog = adhanVibrationDialog
                        isPaused = true
                        dialog.show()
                    } else {
                        viewmodel.setAdhanVibration(true)
                    }
                }
                R.id.menu_white_list -> if (activity != null && !isPaused) {
                    val ctx = context
                    if (ctx != null) {
                        // Set before the intent is known to work, so onResume re-checks the
                        // whitelist state even when the fallback dialog or the error toast is
                        // shown.
                        flagWhiteListRequest = true
                        val intent = PowerSaverHelper.prepareWhiteListIntent(ctx)
                        if (intent != null) {
                            // resolveActivity returns null when no activity handles the intent. In
                            // that case an explanatory layout is shown instead, with
                            // LinkMovementMethod making its links clickable.
                            if (intent.resolveActivity(ctx.packageManager) != null) {
                                startActivity(intent)
                            } else {
                                val dialogView = layoutInflater.inflate(R.layout.white_list_dialog, null, false)
                                dialogView.findViewById<AppCompatTextView>(R.id.white_list_dialog_message)
                                    .movementMethod = LinkMovementMethod.getInstance()
                                whiteListDialog.setView(dialogView)
                                whiteListDialog.show()
                            }
                        } else {
                            // A null intent from prepareWhiteListIntent results only in an error
                            // toast.
                            toast(R.string.settings_white_list_error)
                        }
                    }
                }
            }
        }
    }

    /**
     * Switches are told apart by raw view ids. Turning some switches on also opens a follow-up
     * dialog, but the view model setter is called in every case, and turning a switch off only
     * forwards false.
     */
    override fun onCheckedChanged(view: CompoundButton, isChecked: Boolean) {
        // Switches are matched by their raw resource ids.
        when (view.id) {
            2131362762 -> viewmodel.setAlkahfReminder(isChecked)
            2131362765 -> viewmodel.setDailyHadith(isChecked)
            2131362766 -> viewmodel.setMuteAdhanWhenScreenOn(isChecked)
            2131362767 -> viewmodel.setMuteTasbihClicks(isChecked)
            2131362770 -> {
                // This path opens a DialogFragment without setting isPaused, unlike the Hijri and
                // widget branches below.
                if (isChecked && activity != null && !isPaused) {
                    PreAdhanSettingsDialog().show(childFragmentManager, "pre_adhan")
                }
                viewmodel.setPreAdhanEnabled(isChecked)
            }
            2131362771 -> viewmodel.setSalawatEnabled(isChecked)
            2131362772 -> viewmodel.setShowFavoriteCities(isChecked)
            2131362773 -> {
                if (isChecked && activity != null && !isPaused) {
                    val dialog = islamicCalendarCorrectionDialog
                    isPaused = true
                    dialog.show()
                }
                viewmodel.setIslamicCalendar(isChecked)
            }
            2131362775 -> {
                if (isChecked && activity != null && !isPaused) {
                    val dialog = widgetThemeDialog
                    isPaused = true
                    dialog.show()
                }
                viewmodel.setWidgetLockScreen(isChecked)
            }
            2131362777 -> viewmodel.setShowRakaats(isChecked)
            2131362779 -> viewmodel.setAdhanUseAlarmMode(isChecked)
            2131362780 -> {
                if (isChecked && activity != null && !isPaused) {
                    val dialog = adhanVibrationDialog
                    isPaused = true
                    dialog.show()
                }
                viewmodel.setAdhanVibration(isChecked)
            }
        }
    }

    /**
     * The holidays and favourite-location view callbacks have empty bodies here, so any results
     * delivered to them are dropped.
     */
    override fun processHoliday(holidayEntity: HolidayEntity?) {}

    override fun updatedTime() {}

    override fun successUpdating(isUpdated: Boolean) {}

    override fun errorUpdating() {}

    override fun errorHoliday() {}
    //endregion Override

    //region Dialogs
    fun showLoggingDialog() {
        // The dialog is rebuilt on every call. Disabling logs reopens it at once, so the button
        // then offers enabling; enabling logs just closes it.
        val dialogBuilder = AlertDialog.Builder(requireActivity())
        dialogBuilder.setTitle(R.string.logging)

        if (LogcatHelper.isEnabled) {
            dialogBuilder.setPositiveButton(R.string.action_disable_logs) { dialogInterface, _ ->
                LogcatHelper.getInstance(viewmodel.files).stop()
                toast(R.string.action_disable_logs)
                dialogInterface.dismiss()
                showLoggingDialog()
            }
        } else {
            dialogBuilder.setPositiveButton(R.string.action_enable_logs) { dialogInterface, _ ->
                LogcatHelper.getInstance(viewmodel.files).start()
                toast(R.string.action_enable_logs)
                dialogInterface.dismiss()
            }
        }

        val all =
            LogcatHelper.getInstance(viewmodel.files).logDir.listFiles()
        // Sorted only when there are at least two files, newest first, because the comparator
        // returns 1 when the left file is older.
        if (all != null && all.size > 1) {
            // Newest logs first.
            Arrays.sort(all) { lhs, rhs ->
                val lastModifiedL = lhs.lastModified()
                val lastModifiedR = rhs.lastModified()

                when {
                    lastModifiedL < lastModifiedR -> 1
                    lastModifiedL > lastModifiedR -> -1
                    else -> 0
                }
            }
        }

        if (all != null) {
            // At most the seven newest files are listed. For example, with 10 logs the list shows
            // indexes 0 to 6, and a tap on item which shares all[which], the same file.
            val len = Math.min(all.size, 7)
            val logFileName = Array<CharSequence>(len) { i -> all[i].name }

            if (len != 0) {
                dialogBuilder.setItems(logFileName) { _, which ->
                    val sendIntent = Intent(Intent.ACTION_SEND)
                        .setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, all[which].readText())
                    startActivity(Intent.createChooser(sendIntent, all[which].name))
                }
                // Clearing deletes every file in the listing, including files past the seven
                // shown.
                dialogBuilder.setNeutralButton(R.string.action_clear_logs) { dialog, _ ->
                    all.forEach { it.delete() }
                    dialog.dismiss()
                }
            } else {
                // Both an empty log directory and a null listing end up showing only the summary
                // message.
                dialogBuilder.setMessage(R.string.logs_summary)
            }
        } else {
            dialogBuilder.setMessage(R.string.logs_summary)
        }

        dialogBuilder.create().show()
    }
    //endregion Dialogs

    //region Interfaces
    interface OnFragmentInteractionListener {
        /**
         * The host activity implements this; the fragment currently sends it only
         * EventUtil.BackPressed, when leaving the menu.
         */
        fun onFragmentInteraction(event: EventUtil)
    }
    //endregion Interfaces

    class BackgroundCrash(private val startToast: Toast, private val finishToast: Toast) : AsyncTask<Void, Void, Void>() {
        /**
         * Shows the start toast before work begins. doInBackground never returns normally, so
         * onPostExecute and the finish toast never run, and the exception stays uncaught on the
         * worker thread.
         */
        override fun onPreExecute() {
            super.onPreExecute()
            startToast.show()
        }

        override fun doInBackground(vararg params: Void?): Void? {
            TimeUnit.SECONDS.sleep(2)
            throw java.lang.RuntimeException("Test fatal background exception")
        }

        override fun onPostExecute(result: Void?) {
            super.onPostExecute(result)
            finishToast.show()
        }
    }

    /**
     * The thrown exception is caught, passed to log with a message and printed; doInBackground
     * then returns null, so onPostExecute shows the finish toast.
     */
    class CatchBackgroundCrash(private val startToast: Toast, private val finishToast: Toast) : AsyncTask<Void, Void, Void>() {
        override fun onPreExecute() {
            super.onPreExecute()
            startToast.show()
        }

        override fun doInBackground(vararg params: Void?): Void? {
            try {
                TimeUnit.SECONDS.sleep(2)
                throw java.lang.RuntimeException("Test background non fatal exception")
            } catch (runtimeException: RuntimeException) {
                log(runtimeException, "Text non-fatal crashlytics")
                runtimeException.printStackTrace()
            }

            return null
        }

        override fun onPostExecute(result: Void?) {
            super.onPostExecute(result)
            finishToast.show()
        }
    }

    companion object {
        /**
         * The number of taps on the debug trigger view needed to enable user debug mode.
         */
        const val CLICKS_TO_ENABLE_DEBUG_MODE = 7
        const val PERCENT_OF_DRAG_TO_FINISH = 0.3

        @JvmStatic
        fun newInstance() = MenuSettingsFragment()
    }
}
