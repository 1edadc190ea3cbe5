/*
 * Shows the settings menu as a fragment. Its upper part binds at once, while the long settings
 * list is inflated off the main thread and bound when it is ready. Taps arrive through onClick and
 * switch changes through onCheckedChanged. Each one passes the choice to the view model, opens one
 * of several choice dialogs that are built on first use and then reused, or shows the paywall when
 * subscriptionState is not true. The shared isDialogShowing flag blocks taps while a dialog, a
 * swipe, a pause or a navigation is under way, and a leftward swipe or fling slides the page out
 * and reports BackPressed to the host, which must implement OnSettingsActionListener.
 */
package app.settings2

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.core.view.updatePadding
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.transition.TransitionInflater
import calculation.CalculationMethod
import calculation.CustomPeriod
import click.ClickDebouncer
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.jakewharton.processphoenix.ProcessPhoenix
import com.brarobex.NamazApplication
import com.brarobex.R
import com.brarobex.data.entity.Event
import com.brarobex.notifications.notification_widget.NotificationWidgetService
import com.brarobex.page.calendar.CalendarActivity
import com.brarobex.page.holidays.HolidaysActivity
import com.brarobex.page.menusettings.MenuSettingsViewModel
import com.brarobex.page.tracking.TrackingActivity
import com.brarobex.ui.activity.AlKahfActivity
import com.brarobex.ui.activity.HadithMainActivity
import com.brarobex.view.custom.DraggableScrollView
import app.databinding.MenuSettingsFragmentBinding
import app.databinding.SettingsFragmentBinding
import dialogs.AdhanSoundDialogFragment
import dialogs.CustomMethodDialog
import dialogs.DebugDialog
import dialogs.FajrAlarmSoundDialog
import dialogs.showNotificationBarDialog
import dialogs.PaywallBotDialog
import dialogs.PreAdhanSoundDialog
import dialogs.SalawatDialogFragment
import dialogs.ThemeDialogFragment
import app.ext.collectInLifecycle as collectWhenStarted
import app.ext.getDimensionPixelSize as dimen
import app.ext.logTag
import app.ext.onThrottledClick
import app.ext.openUrl as openInBrowser
import app.ext.lastDigit
import app.model.Prayer
import app.ext.openUrl
import app.ext.shareFile
import app.ext.showToast
import app.prayer.schedule.AutostartChecker
import app.prayer.schedule.BatteryOptimizationHelper
import app.prayer.schedule.Logger
import app.prayer.schedule.RecoveryAction
import app.prayer.schedule.WebViewReleaser
import app.ui.insets.InsetsUtils
import app.locale.AppLocale
import app.paywall.PaywallPresenter
import app.prefs.AppPreferences
import errors.ErrorLogger
import app.theme2.ThemeRegistry
import java.util.Locale
import javax.inject.Inject
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Menu item settings fragment. Contains all application settings and links.
 * @see [OnSettingsActionListener] for callbacks to be handled by parent activity.
 */
@SuppressLint("InflateParams")
class MenuSettingsFragment :
    ComponentFragment(),
    View.OnClickListener,
    CompoundButton.OnCheckedChangeListener,
    PaywallBotDialog.ActivationListener {

    // ---- Injected ----
    @Inject lateinit var powerSaverHelper: BatteryOptimizationHelper
    @Inject lateinit var paywallLauncher: PaywallPresenter

    private val viewModel: MenuSettingsViewModel by viewModels()
    /**
     * Holds the main layout binding from onCreateView until onDestroyView sets it back to null.
     * The setup methods called from onViewCreated read it with !!, while the click and preview
     * code reads it through a null check.
     */
    private var binding: MenuSettingsFragmentBinding? = null
    /**
     * Set only once the asynchronously inflated settings list is bound in onSettingsInflated, so
     * it is still null for a short time after the view is created.
     */
    private var menuItemsBinding: SettingsFragmentBinding? = null

    /**
     * The host activity, stored in onAttach and cleared in onDetach. It receives Restart after a
     * language change and BackPressed from the back button and from the swipe-to-close gesture.
     */
    private var listener: OnSettingsActionListener? = null
    private val notificationManager by lazy { requireContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager }
    /**
     * A getter rather than a lazy value, so each use asks the current context for the audio
     * service.
     */
    private val audioService get() = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
    /**
     * Music stream level from before the adhan preview changed it; null when there is nothing to
     * restore.
     */
    private var savedVolume: Int? = null
    /**
     * Counts taps on the version row while debug mode is off. It lives in the fragment instance
     * and is never reset by the shown code.
     */
    private var versionTapCount = 0

    /**
     * Gate shared by onClick and the switch handlers: while it is true, taps are ignored and
     * switches open no follow-up dialog. It is set when a dialog opens, a drag begins, the
     * fragment pauses or it navigates away. It is cleared in onResume, in the dismiss listeners of
     * the choice dialogs and when a cancelled drag springs back.
     */
    var isDialogShowing = false
    /**
     * Set when the battery optimisation settings are opened, so that onResume asks the view model
     * to recheck the battery warning. It stays set for as long as refreshBatteryWarning keeps
     * returning true.
     */
    private var whiteListOpened = false
    /**
     * Remembers a tap on the settings entry made before the settings list finished inflating, so
     * the scroll to the bottom can run once the list is attached.
     */
    private var pendingScroll = false
    /**
     * True once the settings list is attached. Before that, a scroll request is stored in
     * pendingScroll instead of being posted.
     */
    private var scrollReady = false

    private val viewConfiguration: ViewConfiguration by lazy {
        ViewConfiguration.get(requireContext())
    }

    /**
     * Created on first use with the current context. Its release call is made just before the
     * Quran activity is started.
     */
    private val contextHelper by lazy { WebViewReleaser(requireContext()) }

    /**
     * Fallback dialog for when the battery optimisation intent cannot be started. Its message view
     * gets LinkMovementMethod so that links in the text respond to taps.
     */
    private val whiteListDialogBuilder: AlertDialog.Builder by lazy {
        val activity = requireActivity()
        val dialogView = layoutInflater.inflate(R.layout.white_list_dialog, null as ViewGroup?, false)
        val dialogMessage = dialogView.findViewById<AppCompatTextView>(R.id.white_list_dialog_message)
        dialogMessage.movementMethod = LinkMovementMethod.getInstance()
        AlertDialog.Builder(activity)
            .setTitle(R.string.app_name)
            .setView(dialogView)
            .setCancelable(true)
            .setPositiveButton(R.string.action_ok) { dialog, _ -> dialog.dismiss() }
    }

    /**
     * Created from the builder once and shown again on each later failure.
     */
    private val whiteListDialog: AlertDialog by lazy { whiteListDialogBuilder.create() }

    // ---- Dialogs (lazy) ----
    private val customPeriodDialogLazy = lazy {
        val activity = requireActivity()
        // The dialog receives whatever parameters holds when its constructor runs: either the MWL
        // defaults, or the view model value if the observer has already delivered one by then.
        // Later updates only reassign this local variable. The dialog writes its result back
        // through setCustomParameters.
        var parameters = CustomPeriod.fromMethod(CalculationMethod.MWL)
        viewModel.customParameters.observe(viewLifecycleOwner) { parameters = it }
        CustomMethodDialog(activity, parameters) { viewModel.setCustomParameters(it) }
    }
    private val customPeriodDialog: CustomMethodDialog by customPeriodDialogLazy

    /**
     * Built on first use and reused afterwards. The option names come from the view model at that
     * moment, and index 8 is checked while no method is stored. Any tap saves the choice at once.
     */
    private val calculationMethodDialogLazy = lazy {
        val activity = requireActivity()
        val options = viewModel.calculationMethodNames.value
        val selected = viewModel.calculationMethod.value
        val builder = AlertDialog.Builder(activity)
            .setTitle(R.string.settings_calculation_method)
            .setSingleChoiceItems(options, selected?.ordinal ?: 8) { dialog, which ->
                viewModel.setCalculationMethod(which)
                // the last entry keeps the dialog open
                val names = viewModel.calculationMethodNames.value
                if (!(names != null && which == names.lastIndex)) dialog.dismiss()
            }
            .setOnDismissListener { isDialogShowing = false }
            .create()
        // The checked item given to the builder is fixed when the dialog is created. Each time the
        // reused dialog is shown, its list is checked again against the stored method, with the
        // same fallback of 8.
        builder.setOnShowListener {
            val lv = builder.listView
            lv.setItemChecked(viewModel.calculationMethod.value?.ordinal ?: 8, true)
        }
        builder
    }
    private val calculationMethodDialog: AlertDialog by calculationMethodDialogLazy

    /**
     * Same pattern as the calculation method dialog, using the fixed asr_calculation_methods array
     * and index 0 as the fallback. A tap saves the choice and closes the dialog.
     */
    private val asrMethodDialogLazy = lazy {
        val activity = requireActivity()
        val options = R.array.asr_calculation_methods
        val selected = viewModel.asrMethod.value
        val builder = AlertDialog.Builder(activity)
            .setTitle(R.string.settings_calculation_asr)
            .setSingleChoiceItems(options, selected?.ordinal ?: 0) { dialog, which ->
                viewModel.setAsrMethod(which)
                dialog.dismiss()
            }
            .setOnDismissListener { isDialogShowing = false }
            .create()
        // Checks the stored asr method again on every show, because the same dialog instance is
        // reused.
        builder.setOnShowListener {
            val lv = builder.listView
            lv.setItemChecked(viewModel.asrMethod.value?.ordinal ?: 0, true)
        }
        builder
    }
    private val asrMethodDialog: AlertDialog by asrMethodDialogLazy

    /**
     * Choice dialog for high latitude adjustment, built once. The checked item falls back to 0
     * when no value is stored and is synced again on each show below.
     */
    private val highLatitudeDialogLazy = lazy {
        val activity = requireActivity()
        val options = R.array.adjusting_methods
        val selected = viewModel.highLatitude.value
        val builder = AlertDialog.Builder(activity)
            .setTitle(R.string.settings_calculation_high_latitude)
            .setSingleChoiceItems(options, selected?.ordinal ?: 0) { dialog, which ->
                viewModel.setHighLatitude(which)
                dialog.dismiss()
            }
            .setOnDismissListener { isDialogShowing = false }
            .create()
        builder.setOnShowListener {
            val lv = builder.listView
            lv.setItemChecked(viewModel.highLatitude.value?.ordinal ?: 0, true)
        }
        builder
    }
    private val highLatitudeDialog: AlertDialog by highLatitudeDialogLazy

    /**
     * Vibration length choice, built once. The checked item is read only at creation, with 4 when
     * the view model has no value; after that the list shows whatever was last selected in it.
     */
    private val vibrationDialogLazy = lazy {
        val activity = requireActivity()
        val options = R.array.settings_adhan_vibration_durations
        val selected = viewModel.adhanVibrationId.value ?: 4
        AlertDialog.Builder(activity)
            .setTitle(R.string.settings_adhan_vibration_duration)
            .setSingleChoiceItems(options, selected) { dialog, which ->
                viewModel.setAdhanVibrationId(which)
                dialog.dismiss()
            }
            .setOnDismissListener { isDialogShowing = false }
            .create()
    }
    private val vibrationDialog: AlertDialog by vibrationDialogLazy

    /**
     * Hijri date correction choice, built once with the stored offset index or 2. It opens both
     * from the switch and from the row when the date is already shown.
     */
    private val hijriCorrectionDialogLazy = lazy {
        val activity = requireActivity()
        val options = R.array.settings_hijrah_correction
        val selected = viewModel.hijriUserOffsetId.value ?: 2
        AlertDialog.Builder(activity)
            .setTitle(R.string.settings_hijri_correction)
            .setSingleChoiceItems(options, selected) { dialog, which ->
                viewModel.setHijriUserOffsetId(which)
                dialog.dismiss()
            }
            .setOnDismissListener { isDialogShowing = false }
            .create()
    }
    private val hijriCorrectionDialog: AlertDialog by hijriCorrectionDialogLazy

    /**
     * Notification bar widget theme choice, built once with the stored theme index or 0. The
     * switch and the row open it only on releases below Android 12.
     */
    private val widgetThemeDialogLazy = lazy {
        val activity = requireActivity()
        val options = R.array.widget_notification_bar_theme_options
        val selected = viewModel.widgetLockScreenThemeId.value ?: 0
        AlertDialog.Builder(activity)
            .setTitle(R.string.widget_notification_bar_theme)
            .setSingleChoiceItems(options, selected) { dialog, which ->
                viewModel.setWidgetLockScreenThemeId(which)
                dialog.dismiss()
            }
            .setOnDismissListener { isDialogShowing = false }
            .create()
    }
    private val widgetThemeDialog: AlertDialog by widgetThemeDialogLazy

    /**
     * Unlike the other dialogs this one can be null. It yields null when the fragment has no
     * activity at first access, and the lazy keeps that null for every later use.
     */
    private val languageDialogLazy: Lazy<AlertDialog?> = lazy {
        val activity = activity ?: return@lazy null
        val textColorSecondary = ContextCompat.getColor(activity, R.color.textColorSecondaryDark)
        val currentLocale = AppLocale.instance.locale
        val languages = AppPreferences.supportedLanguages

        // Each supported language tag becomes a two-line entry: first its name in its own
        // language, then its name in the app's current locale, smaller and in the secondary color.
        // For example, with an English locale and the tag ru, the first line is the name written
        // in Russian and the second line reads Russian.
        val list: List<SpannedString> = languages.map {
            val locale = Locale.forLanguageTag(it)
            var displayName = locale.getDisplayLanguage(currentLocale)
            // Only the first character is title-cased. An empty name is skipped so that indexing
            // [0] cannot throw.
            if (displayName.isNotEmpty()) {
                displayName = displayName[0].titlecase() + displayName.substring(1)
            }

            var localizedName = locale.getDisplayLanguage(locale)
            if (localizedName.isNotEmpty()) {
                localizedName = localizedName[0].titlecase() + localizedName.substring(1)
            }

            val spannableStringBuilder = SpannableStringBuilder()
            spannableStringBuilder.append(localizedName)
            spannableStringBuilder.append("\n")

            val textColorSecondarySpan = ForegroundColorSpan(textColorSecondary)
            // Both spans start at the same offset and end at the end of the builder, so they cover
            // exactly the second line. The first line and the newline keep the default size and
            // color.
            val colorStart = spannableStringBuilder.length
            val sizeSpan = RelativeSizeSpan(0.8f)
            val sizeStart = spannableStringBuilder.length
            spannableStringBuilder.append(displayName)
            spannableStringBuilder.setSpan(sizeSpan, sizeStart, spannableStringBuilder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            spannableStringBuilder.setSpan(
                textColorSecondarySpan,
                colorStart,
                spannableStringBuilder.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            // Copied into an immutable SpannedString for the adapter.
            SpannedString(spannableStringBuilder)
        }
        // The checked item is the position of the stored language in the supported list. If the
        // stored value is not in the list, indexOf gives -1 and no entry is checked.
        val adapter = ArrayAdapter(activity, R.layout.dialog_language_item, list)
        AlertDialog.Builder(activity)
            .setTitle(R.string.settings_localization)
            .setSingleChoiceItems(
                adapter,
                AppPreferences.supportedLanguages
                    .indexOf(AppPreferences.language)
            ) { dialog, which ->
                val language = AppPreferences.supportedLanguages[which]
                // The tap index maps back into the same supportedLanguages list that built the
                // adapter, so entries and tags stay in the same order.
                viewModel.setLanguage(language)
                dialog.dismiss()
            }.setOnDismissListener { isDialogShowing = false }
            .create()
    }
    private val languageDialog: AlertDialog? by languageDialogLazy

    /**
     * OK only closes the dialog. Force update sets the databaseForceUpdate flag and then restarts
     * the whole process through ProcessPhoenix, so the flag has to be written before
     * triggerRebirth.
     */
    private val updateTimetableDialogLazy = lazy {
        val activity = requireActivity()
        AlertDialog.Builder(activity)
            .setTitle(R.string.settings_menu_update_timetable_title)
            .setMessage(R.string.settings_menu_update_timetable_message)
            .setPositiveButton(R.string.action_ok) { dialog, _ -> dialog.dismiss() }
            .setNegativeButton(R.string.action_force_update) { _, _ ->
                AppPreferences.databaseForceUpdate = true

                ProcessPhoenix.triggerRebirth(requireContext())
            }
            .setOnDismissListener { isDialogShowing = false }
            .create()
    }
    private val updateTimetableDialog: AlertDialog by updateTimetableDialogLazy

    /**
     * One Toast is reused for the version-tap hints, so repeated taps update a single toast rather
     * than creating a new one for each tap.
     */
    private val debugToast by lazy {
        Toast.makeText(requireContext(), R.string.settings_debug_menu, Toast.LENGTH_SHORT)
    }

    /**
     * Passed to the main binding as its click handler and to the settings binding through
     * setSound.
     */
    private val debouncer = ClickDebouncer(this, 200L)
    /**
     * One player for the whole fragment, created on first access. playAdhanSound and
     * stopAdhanPreview reset it between uses.
     */
    private val mediaPlayer by lazy { MediaPlayer() }
    /**
     * Reused by the drag listener for each slider hit test, so no Rect is allocated per touch
     * event.
     */
    val visibleRect = Rect()

    /**
     * Registered in a field initializer, so it exists before the fragment is created, as the
     * Activity Result API requires. When the user returns from the notification policy settings,
     * Friday silence is switched on only if access was granted; otherwise nothing changes.
     */
    private val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (notificationManager.isNotificationPolicyAccessGranted) {
                viewModel.setFridaySilence(true)
            }
        }

    // ---- Fragment lifecycle ----
    override fun onAttach(context: Context) {
        super.onAttach(context)
        Log.d(logTag, "onAttach")
        // The host must implement OnSettingsActionListener. Any other host makes attaching throw,
        // because back and restart actions are delivered only through this listener.
        if (context !is OnSettingsActionListener) {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
        listener = context
        // The page slides in from the right with a fade and leaves by sliding left. The enter
        // transition is held back by postponeEnterTransition in onCreateView.
        val slideRight = TransitionInflater.from(context).inflateTransition(R.transition.slide_right_fade_in)
        enterTransition = slideRight
        val slideLeft = TransitionInflater.from(context).inflateTransition(R.transition.slide_left_fade_out)
        exitTransition = slideLeft
    }

    override fun onResume() {
        Log.d(logTag, "onResume")
        super.onResume()
        // Returning to the page reopens the input that onPause blocked.
        isDialogShowing = false
        // Runs only after the battery settings were opened. If refreshBatteryWarning returns false
        // the flag is cleared; otherwise it stays set and the check repeats on the next resume.
        if (whiteListOpened && !viewModel.refreshBatteryWarning()) {
            whiteListOpened = false
        }
    }

    override fun onPause() {
        Log.d(logTag, "onPause")
        // Blocks taps while paused and stops the preview, so the sound does not continue and the
        // saved music volume is put back.
        isDialogShowing = true
        stopAdhanPreview()
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.d(logTag, "onViewCreated")
        super.onViewCreated(view, savedInstanceState)

        // The menu background comes from the selected app theme. Both Glide callbacks start the
        // postponed enter transition, so the page animates in once the image has loaded or failed.
        // Returning false leaves Glide's own handling of the result in place.
        val background = AppPreferences.appTheme
        val backgroundResId = ThemeRegistry.getTheme(requireContext(), background).menuBackground
        Glide.with(this).load(backgroundResId)
            .priority(Priority.IMMEDIATE)
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    startPostponedEnterTransition()
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    startPostponedEnterTransition()
                    return false
                }
            })
            .into(binding!!.menuBackground)
        // These methods use binding!!, which onCreateView has already set.
        setupViewsForTheme()
        setupGestures(view)
        setupBilling()
        // Both observers receive Event wrappers, which the handlers read through
        // getContentIfNotHandled.
        viewModel.debugMode.observe(viewLifecycleOwner, this::onDebugLongClick)
        viewModel.languageChanged.observe(viewLifecycleOwner, this::onLanguageChanged)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Holds the enter transition until one of the background image callbacks in onViewCreated
        // starts it.
        postponeEnterTransition()
        Log.d(logTag, "onCreateView")
        val binding = MenuSettingsFragmentBinding.inflate(inflater)
        // The top part of the page is bound synchronously with the debouncer as its click handler,
        // so its rows work before the settings list exists.
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setClickHandler(debouncer)
        binding.executePendingBindings()

        // The long settings layout is inflated off the main thread into settingsLazyRoot, and the
        // callback adds and binds it. The binding field is assigned before returning so that
        // onViewCreated can use it.
        val viewInflater = AsyncLayoutInflater(requireContext())
        viewInflater.inflate(R.layout.settings, binding.settingsLazyRoot) { view: View, _, parent: ViewGroup? ->
            onSettingsInflated(binding, view, parent)
        }
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        Log.d(logTag, "onDestroyView")
        // Only dialogs that were actually created are dismissed. Reading a lazy delegate without
        // checking isInitialized would build a dialog just to close it. Dismissing here keeps a
        // showing dialog from staying on screen after the view is gone.
        if (updateTimetableDialogLazy.isInitialized()) {
            updateTimetableDialog.dismiss()
        }
        if (customPeriodDialogLazy.isInitialized()) {
            customPeriodDialog.dismiss()
        }
        if (calculationMethodDialogLazy.isInitialized()) {
            calculationMethodDialog.dismiss()
        }
        if (asrMethodDialogLazy.isInitialized()) {
            asrMethodDialog.dismiss()
        }
        if (highLatitudeDialogLazy.isInitialized()) {
            highLatitudeDialog.dismiss()
        }
        if (vibrationDialogLazy.isInitialized()) {
            vibrationDialog.dismiss()
        }
        if (hijriCorrectionDialogLazy.isInitialized()) {
            hijriCorrectionDialog.dismiss()
        }
        if (widgetThemeDialogLazy.isInitialized()) {
            widgetThemeDialog.dismiss()
        }
        if (languageDialogLazy.isInitialized()) {
            languageDialog?.dismiss()
        }

        // Cleared so that later async callbacks see that there is no binding.
        binding = null
        super.onDestroyView()
    }

    override fun onDetach() {
        Log.d(logTag, "onDetach")
        listener = null
        context?.cacheDir?.deleteRecursively()
        super.onDetach()
    }

    /**
     * Runs on the main thread when async inflation finishes. If the fragment's view has already
     * been destroyed by then, the inflated layout is dropped.
     */
    private fun onSettingsInflated(binding: MenuSettingsFragmentBinding, view: View, parent: ViewGroup?) {
        if (this.view == null) {
            return
        }
        // The inflated list is added to the lazy root with fixed layout parameters.
        val params = FrameLayout.LayoutParams(-1, -2, 8388659)
        parent?.addView(view, params)
        // If a scroll to the settings was requested before inflation, scrollReady stays false
        // until the list is bound and the scroll starts below; otherwise it becomes true at once.
        // Either way it is true when this method returns.
        scrollReady = !pendingScroll
        val settingsBinding = DataBindingUtil.bind<SettingsFragmentBinding>(view)!!
        settingsBinding.setViewModel(viewModel)
        settingsBinding.lifecycleOwner = viewLifecycleOwner
        settingsBinding.setSound(debouncer)
        setupDebugLongClick(settingsBinding)
        menuItemsBinding = settingsBinding
        // The stored values are bound before the listeners are set, so they open no dialog.
        settingsBinding.executePendingBindings()
        if (pendingScroll) {
            scrollReady = true
            binding.menuSettingsScrollview.smoothScrollTo(0, binding.settingsLazyRoot.bottom)
        }
        // LayoutTransition.CHANGING
        (view as ViewGroup).layoutTransition.enableTransitionType(4)
        // The fragment handles all twelve switches in onCheckedChanged by view id. Their listeners
        // are attached only after executePendingBindings.
        val items = menuItemsBinding!!
        for (switch in listOf(
            items.switchIgnoreSilenceMode, items.switchSalawatReminder, items.switchVibrateWithAdhan,
            items.switchUsePush, items.switchUseAlarmMode, items.switchAlkahfReminderOnFriday,
            items.switchShowFavouriteCities, items.switchPreAdhanReminder, items.switchShowHijriDate,
            items.switchMuteTasbihClicks, items.switchShowLockScreenWidget, items.switchShowNOfRakaatsInNotification
        )) {
            switch.setOnCheckedChangeListener(this)
        }
        // These two rows toggle through throttled clicks. The Duha alert writes the opposite of
        // the row's current checked state. The midnight notification flips the stored preference
        // only with an active subscription; otherwise the paywall is shown.
        items.menuAlertOnDuhaPrayer.onThrottledClick {
            viewModel.setDuhaAlert(!items.menuAlertOnDuhaPrayer.isChecked)
        }
        items.menuSwitchMidnight.onThrottledClick {
            if (viewModel.subscriptionState.value == true) {
                viewModel.setMidnightNotification(!AppPreferences.midnightEnabled)
            } else {
                paywallLauncher.show(childFragmentManager)
            }
        }
    }

    /**
     * A long press on the version is forwarded to the view model, and if debug mode is already on,
     * the debug dialog is shown as well. Returning true consumes the press, so no click follows
     * it.
     */
    private fun setupDebugLongClick(settingsBinding: SettingsFragmentBinding) {
        settingsBinding.appVersion.setOnLongClickListener {
            viewModel.onVersionLongClick()
            if (AppPreferences.userDebugMode) {
                DebugDialog.create().show(childFragmentManager, "debug")
            }
            true
        }
    }

    /**
     * Scrolls to the bottom edge of the lazy root, which is the end of the settings list.
     */
    private fun scrollToBottom(viewBinding: MenuSettingsFragmentBinding) {
        viewBinding.menuSettingsScrollview.smoothScrollTo(0, viewBinding.settingsLazyRoot.bottom)
    }

    private fun onDebugLongClick(event: Event<Int>) {
        // Only an event whose unhandled content is 1020 opens the custom period dialog; any other
        // value is ignored.
        if (event.getContentIfNotHandled() == 1020) {
            customPeriodDialog.show()
        }
    }

    private fun onLanguageChanged(event: Event<String>) {
        // A null content means the event was already handled, so nothing happens. Otherwise the
        // new language is applied to the activity and the notification widget is refreshed.
        // isDialogShowing is then set so that no further tap runs while the host restarts.
        val language = event.getContentIfNotHandled() ?: return
        val activity = requireActivity()
        AppLocale.instance.applyLanguage(activity, language)
        updateNotificationWidget()
        showToast(R.string.settings_restart)
        isDialogShowing = true
        listener?.onAction(RecoveryAction.Restart)
    }

    private fun updateNotificationWidget() {
        // The widget is refreshed only when it is enabled, so a disabled widget is not started by
        // a language change.
        if (AppPreferences.notificationWidgetEnabled) {
            NotificationWidgetService.update(requireContext())
        }
    }

    /**
     * Any purchase event, change in the purchase list or change in the latest purchase makes the
     * view model refresh, so subscription-gated rows update without reopening the page. The flow
     * collection and the LiveData observers are all tied to the view lifecycle.
     */
    private fun setupBilling() {
        val billingController = (requireActivity().application as NamazApplication).billingController
        billingController.observePurchaseEvents().collectWhenStarted(viewLifecycleOwner) {
            viewModel.refresh()
        }
        billingController.observePurchases().observe(viewLifecycleOwner) { viewModel.refresh() }
        billingController.observeLatestPurchase().observe(viewLifecycleOwner) { viewModel.refresh() }
    }

    private fun setupGestures(view: View) {
        setupDragToClose(view)
        setupVolumeSeekBar()
    }

    private fun setupDragToClose(view: View) {
        // startX is shared by the three callbacks: it is set on drag start and read while dragging
        // and when the drag ends. Only leftward movement moves the page.
        var startX = 0
        val accelerate = AccelerateInterpolator(0.7f)
        val decelerate = DecelerateInterpolator()
        binding!!.menuSettingsScrollview.setOnDragScrollViewListener(object : DraggableScrollView.OnDragScrollViewListener {
            // the volume slider keeps its own horizontal drags
            private fun isOutsideSlider(event: MotionEvent): Boolean {
                val x = event.rawX.toInt()
                val y = event.rawY.toInt()
                // Raw coordinates are screen based, so they are compared with the slider's global
                // visible rect.
                binding!!.menuAdhanVolumeSlider.getGlobalVisibleRect(visibleRect)
                return !visibleRect.contains(x, y)
            }

            override fun onDragEnd(event: MotionEvent, velocity: Float) {
                Log.d(logTag, ": Drag ended")
                val rawX = event.rawX
                // A drag counts when the finger ends more than 30% of the display width to the
                // left of where it began, for example more than 324 px on a display 1080 px wide.
                // A leftward fling has negative velocity, so it counts when its speed exceeds 80%
                // of the system minimum fling velocity.
                val dragged = startX - rawX > InsetsUtils.getDisplaySize(activity).x * 0.3
                val flung = -velocity > viewConfiguration.scaledMinimumFlingVelocity * 0.8
                // If it is neither a drag nor a fling, the page springs back to x = 0 and taps are
                // allowed again. Otherwise the page slides a further 40% of its width left while
                // fading out, and reports BackPressed only when that animation ends.
                if (!dragged && !flung) {
                    view.animate().x(0f).setDuration(150L).setInterpolator(accelerate)
                        .withEndAction { isDialogShowing = false }.start()
                } else {
                    view.animate().x(view.x - view.width * 0.4f).setInterpolator(decelerate).alpha(0f)
                        .setDuration(150L)
                        .withEndAction { listener?.onAction(RecoveryAction.BackPressed) }.start()
                }
            }

            override fun onDrag(event: MotionEvent) {
                Log.d(logTag, ": Dragging\t x: " + event.rawX.toInt() + ",\t y: " + event.rawY.toInt())
                val rawX = event.rawX
                // A finger to the right of its start gives 0, so the page never moves right. To
                // the left of the start, the page follows the finger exactly: a start of 900 and a
                // current position of 700 put it at x = -200.
                val translation = if (rawX < startX) rawX - startX else 0f
                view.animate().x(translation).setDuration(0L).start()
            }

            override fun onDragStart(event: MotionEvent): Boolean {
                // A drag that starts on the volume slider is refused so the slider keeps its
                // touch. Any other drag blocks taps and records the start position.
                return if (isOutsideSlider(event)) {
                    Log.d(logTag, ": Drag started")
                    isDialogShowing = true
                    startX = event.rawX.toInt()
                    true
                } else {
                    Log.d(logTag, ": Dragging was blocked by slider")
                    false
                }
            }
        })
    }

    private fun setupVolumeSeekBar() {
        binding!!.menuAdhanVolumeSlider.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only progress values whose lastDigit is 0 or 5 are passed to the view model
                // while sliding.
                val digit = progress.lastDigit()
                if (digit == 0 || digit == 5) {
                    viewModel.setAdhanVolume(progress)
                }
            }

            override fun onStartTrackingTouch(bar: SeekBar?) {}

            override fun onStopTrackingTouch(bar: SeekBar?) {
                bar?.performHapticFeedback(3)
                viewModel.applyAdhanVolume()
                // When the finger lifts, the music stream is set to the stored percentage of its
                // maximum, rounded. For example, 60 with a maximum of 15 gives 9, and 55 gives
                // 8.25, which rounds to 8.
                val maxVolume = audioService.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                val volume = (AppPreferences.adhanVolume / 100f * maxVolume).roundToInt()
                audioService.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE)
            }
        })
    }

    private fun setupViewsForTheme() {
        val viewBinding = binding!!
        // The status bar inset goes to the top padding of the menu and the back button, and the
        // bottom inset goes to the root.
        InsetsUtils.applyInsets(viewBinding.menuSettings) { v, insets -> v.updatePadding(top = insets.top) }
        InsetsUtils.applyInsets(viewBinding.settingsBackBtn) { v, insets -> v.updatePadding(top = insets.top) }
        InsetsUtils.applyInsets(viewBinding.menuSettingsRoot) { v, insets -> v.updatePadding(bottom = insets.bottom) }
        // Each change of showCalculationHeader applies the top inset to the header it selects: the
        // time calculation header when it is shown, otherwise the adhan header.
        viewModel.showCalculationHeader.observe(viewLifecycleOwner) { isEnabled -> applyHeaderInsets(viewBinding, isEnabled) }
    }

    private fun applyHeaderInsets(viewBinding: MenuSettingsFragmentBinding, isEnabled: Boolean) {
        val header = if (isEnabled) viewBinding.headerTimeCalculation else viewBinding.headerAdhan
        InsetsUtils.applyInsets(header) { v, insets -> v.updatePadding(top = insets.top) }
    }

    /**
     * Sets the music stream to the stored adhan volume percentage, then plays the uri once at full
     * player volume, preparing it synchronously. On success it activates the play button and
     * returns true. Any exception is logged, a toast is shown and false is returned; if the
     * failure comes after the level was saved, savedVolume stays set so the next stop restores it.
     */
    private fun playAdhanSound(uri: Uri, context: Context): Boolean {
        return try {
            // Saved before the stream changes so stopAdhanPreview can restore the user's level. It
            // is cleared after restoring, so later stopAdhanPreview calls, including the one from
            // onPause, leave the stream as it is.
            savedVolume = audioService.getStreamVolume(AudioManager.STREAM_MUSIC)
            val maxVolume = audioService.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            val volume = (AppPreferences.adhanVolume / 100f * maxVolume).roundToInt()
            audioService.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE)
            val player = mediaPlayer
            // reset clears any earlier source, so setDataSource can be called again on the reused
            // player.
            player.reset()
            player.setDataSource(context, uri)
            player.setAudioAttributes(
                AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build()
            )
            player.isLooping = false
            player.setVolume(1f, 1f)
            player.prepare()
            player.start()
            binding?.menuButtonPlayAdhan?.isActivated = true
            true
        } catch (e: Exception) {
            ErrorLogger.logError(e, "error play sound")
            Toast.makeText(requireContext(), R.string.settings_adhan_sound_error_playing, Toast.LENGTH_SHORT).show()
            false
        }
    }

    /**
     * Can be called whether or not a preview is playing. It stops and resets the player and
     * deactivates the play button if the view exists. It reaches the audio service through the
     * nullable context, so it still runs without an attached context, and restores the saved level
     * only once.
     */
    private fun stopAdhanPreview() {
        if (mediaPlayer.isPlaying) {
            mediaPlayer.stop()
        }
        mediaPlayer.reset()
        binding?.menuButtonPlayAdhan?.isActivated = false
        val audioManager = context?.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        savedVolume?.let {
            audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, it, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE)
        }
        savedVolume = null
    }

    /**
     * Builds the logging dialog from the current state: one button to enable or disable logging,
     * plus up to 7 of the most recently modified log files as items. Disabling logging and
     * clearing logs both reopen the menu so it shows the new state.
     */
    private fun showDebugMenu() {
        val builder = AlertDialog.Builder(requireActivity())
        builder.setTitle(R.string.settings_debug_menu_logging)
        if (Logger.enabled) {
            builder.setPositiveButton(R.string.action_disable_logs) { dialog, _ ->
                Logger.getInstance(viewModel.cacheDir).stop()
                showToast(R.string.action_disable_logs)
                dialog.dismiss()
                showDebugMenu()
            }
        } else {
            builder.setPositiveButton(R.string.action_enable_logs) { dialog, _ ->
                Logger.getInstance(viewModel.cacheDir).start()
                showToast(R.string.action_enable_logs)
                dialog.dismiss()
            }
        }
        // listFiles returns null when the directory cannot be listed. That case and an empty
        // folder both show the summary message instead of a list.
        val files = Logger.getInstance(viewModel.cacheDir).logDir.listFiles()
        // newest first
        files?.sortWith { first, second -> second.lastModified().compareTo(first.lastModified()) }
        if (files != null) {
            // With 10 files, only the 7 newest are listed, but clearing stops logging and deletes
            // all 10.
            val count = min(files.size, 7)
            val names = Array(count) { files[it].name }
            if (names.isNotEmpty()) {
                // which indexes both the names and the sorted files, because they share the same
                // order.
                builder.setItems(names) { dialog, which ->
                    val selectedFile = files[which]
                    showToast(
                        if (shareFile(selectedFile)) R.string.settings_debug_menu_sharing
                        else R.string.settings_debug_menu_sharing_error
                    )
                    dialog.dismiss()
                }
                builder.setNegativeButton(R.string.action_clear_logs) { dialog, _ ->
                    Logger.getInstance(viewModel.cacheDir).stop()
                    for (file in files) {
                        file.delete()
                    }
                    showToast(R.string.action_clear_logs)
                    dialog.dismiss()
                    showDebugMenu()
                }
            } else {
                builder.setMessage(R.string.settings_debug_menu_logging_summary)
            }
        } else {
            builder.setMessage(R.string.settings_debug_menu_logging_summary)
        }
        builder.show()
    }

    // ---- Listeners ----
    override fun onCheckedChanged(view: CompoundButton, isChecked: Boolean) {
        // Ignores changes that arrive when there is no view or no activity.
        if (this.view == null || activity == null) {
            return
        }

        // Each switch id maps to its view model setter. A few switches also open a follow-up
        // choice dialog when turned on, but only while no other dialog is showing.
        when (view.id) {
            R.id.switch_alkahf_reminder_on_friday -> {
                viewModel.setAlkahfReminderOnFriday(isChecked)
            }
            R.id.switch_ignore_silence_mode -> {
                viewModel.setIgnoreSilenceMode(isChecked)
            }
            R.id.switch_mute_tasbih_clicks -> {
                viewModel.setMuteTasbihClicks(isChecked)
            }
            R.id.switch_pre_adhan_reminder -> {
                if (isChecked && activity != null && !isDialogShowing) {
                    PreAdhanSoundDialog().show(childFragmentManager, "pre_adhan")
                }
                viewModel.setPreAdhanReminder(isChecked)
            }
            R.id.switch_salawat_reminder -> {
                viewModel.setSalawatReminder(isChecked)
            }
            R.id.switch_show_favourite_cities -> {
                viewModel.setShowFavoriteCities(isChecked)
            }

            R.id.switch_show_hijri_date -> {
                if (isChecked && activity != null && !isDialogShowing) {
                    isDialogShowing = true
                    hijriCorrectionDialog.show()
                }
                viewModel.setShowHijriDate(isChecked)
            }

            R.id.switch_show_lock_screen_widget -> {
                // The theme dialog is offered only below Android 12; on newer releases the setting
                // is only saved.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S &&
                    isChecked &&
                    activity != null &&
                    !isDialogShowing
                ) {
                    isDialogShowing = true
                    widgetThemeDialog.show()
                }
                viewModel.setShowLockScreenWidget(isChecked)
            }
            R.id.switch_show_n_of_rakaats_in_notification -> {
                viewModel.setShowRakaats(isChecked)
            }
            // The push switch is set in onClick, behind the subscription check; its checked
            // change must not write the alarm mode.
            R.id.switch_use_push -> {}
            R.id.switch_use_alarm_mode -> viewModel.setUseAlarmMode(isChecked)
            R.id.switch_vibrate_with_adhan -> {
                if (isChecked && activity != null && !isDialogShowing) {
                    isDialogShowing = true
                    vibrationDialog.show()
                }
                viewModel.setVibrateWithAdhan(isChecked)
            }
            else -> {
            }
        }
    }

    override fun onClick(v: View) {
        // Every tap is dropped while isDialogShowing is set, or when there is no view, binding or
        // activity.
        if (isDialogShowing || this.view == null || activity == null) {
            return
        }
        val viewBinding = binding ?: return

        when (v.id) {
            R.id.menu_adhan_sound -> {
                AdhanSoundDialogFragment().show(childFragmentManager, "adhan_sound")
            }

            R.id.settings_back_btn -> {
                // Blocks further taps before asking the host to go back. The first time the back
                // button is used, it also shows the swipe tutorial toast once, near the top of the
                // screen.
                isDialogShowing = true
                listener?.onAction(RecoveryAction.BackPressed)
                if (!AppPreferences.isSwipeTutorialShown) {
                    AppPreferences.isSwipeTutorialShown = true
                    val toast = Toast.makeText(requireContext(), R.string.tutorial_swipe_from_settings, Toast.LENGTH_LONG)
                    toast.setGravity(
                        Gravity.TOP or Gravity.CENTER_HORIZONTAL,
                        0,
                        dimen(R.dimen.margin_default)
                    )
                    toast.show()
                }
            }

            R.id.app_version -> {
                // Without debug mode, taps 1 to 3 show nothing, taps 4, 5 and 6 show how many taps
                // remain (3, 2, 1), and the seventh tap turns debug mode on and opens the debug
                // menu. With debug mode on, each tap opens the menu.
                val preferences = AppPreferences
                if (preferences.userDebugMode) {
                    showDebugMenu()
                } else {
                    val tmp = versionTapCount + 1
                    versionTapCount = tmp
                    if (tmp >= 7) {
                        debugToast.apply {
                            setText(R.string.settings_debug_menu_enabled)
                            show()
                        }
                        preferences.userDebugMode = true
                        showDebugMenu()
                    } else if (tmp in 4..6) {
                        debugToast.apply {
                            setText("${7 - versionTapCount} " + getString(R.string.settings_debug_menu_hint))
                            show()
                        }
                    }
                }
            }

            R.id.switch_hadith_of_the_day -> viewModel.setHadithNotification(!(viewModel.hadithNotification.value!!))
            R.id.switch_fajr_alarm -> {
                // The paid toggles (Fajr alarm, sunrise, post-adhan, midnight, push and Friday
                // silence) run only when subscriptionState is true; otherwise the paywall opens. A
                // null Fajr alarm value counts as on, so the tap turns it off.
                if (viewModel.subscriptionState.value == true) {
                    viewModel.setFajrAlarm(!(viewModel.fajrAlarm.value ?: true))
                } else {
                    paywallLauncher.show(childFragmentManager)
                }
            }
            R.id.fajr_alarm_offset -> {
                // This dialog is built new on every tap, with offset index 1 checked when no value
                // is stored.
                isDialogShowing = true
                AlertDialog.Builder(requireContext())
                    .setTitle(R.string.settings_notifications_fajr_alarm_time)
                    .setSingleChoiceItems(
                        R.array.fajr_alarm_offset_names,
                        viewModel.fajrAlarmOffset.value ?: 1
                    ) { dialog, which ->
                        viewModel.setFajrAlarmOffset(which)
                        dialog.dismiss()
                    }
                    .setOnDismissListener { isDialogShowing = false }.create().show()
            }

            R.id.fajr_alarm_sound -> {
                // A dialog is added only if none with this tag exists or the existing one is not
                // resumed, so rapid taps do not stack two copies.
                val fragment = childFragmentManager.findFragmentByTag("fajr_alarm_sound")
                if (fragment == null || !fragment.isResumed) {
                    FajrAlarmSoundDialog.newInstance().show(childFragmentManager, "fajr_alarm_sound")
                }
            }

            R.id.switch_sunrise_notification -> {
                if (viewModel.subscriptionState.value == true) {
                    viewModel.setSunriseNotification(!(viewModel.sunriseEnabled.value ?: true))
                } else {
                    paywallLauncher.show(childFragmentManager)
                }
            }

            R.id.menu_post_adhan_notification -> {
                if (viewModel.subscriptionState.value == true) {
                    viewModel.setPostAdhanNotification(!viewModel.postAdhanNotification.value!!)
                } else {
                    paywallLauncher.show(childFragmentManager)
                }
            }
            R.id.switch_midnight_notification -> {
                if (viewModel.subscriptionState.value == true) {
                    viewModel.setMidnightNotification(!AppPreferences.midnightEnabled)
                } else {
                    paywallLauncher.show(childFragmentManager)
                }
            }
            R.id.menu_pre_adhan_notification -> {
                // When the reminder is on, the row opens its sound dialog; when it is off, the tap
                // only turns it on.
                if (viewModel.preAdhanNotification.value == true) {
                    PreAdhanSoundDialog().show(childFragmentManager, "pre_adhan")
                } else {
                    viewModel.setPreAdhanReminder(true)
                }
            }

            R.id.switch_use_push -> {
                if (viewModel.subscriptionState.value == true) {
                    viewModel.setUsePush(!viewModel.pushEnabled.value!!)
                } else {
                    paywallLauncher.show(childFragmentManager)
                }
            }

            R.id.menu_friday_silence -> {
                if (viewModel.subscriptionState.value == true) {
                    // A null value counts as on, so the tap turns it off. Turning it on needs
                    // notification policy access. With access it is set at once; without it, the
                    // user is sent to the system access screen with extras naming this app, and
                    // the result callback completes the change.
                    if (viewModel.fridaySilence.value ?: true) {
                        viewModel.setFridaySilence(false)
                    } else if (notificationManager.isNotificationPolicyAccessGranted) {
                        viewModel.setFridaySilence(true)
                    } else {
                        AlertDialog.Builder(requireContext())
                            .setTitle(R.string.app_name)
                            .setMessage(R.string.settings_notifications_friday_silence_permission)
                            .setPositiveButton(R.string.action_grant) { dialog, _ ->
                                Toast.makeText(
                                    requireContext(),
                                    R.string.settings_notifications_friday_silence_hint,
                                    Toast.LENGTH_LONG
                                ).show()
                                val intent = Intent("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS")
                                val bundle = bundleOf(":settings:fragment_args_key" to "com.brarobex")
                                intent.putExtra(":settings:fragment_args_key", "com.brarobex")
                                intent.putExtra(":settings:show_fragment_args", bundle)
                                activityResultLauncher.launch(intent)
                                dialog.dismiss()
                            }.create().show()
                    }
                } else {
                    paywallLauncher.show(childFragmentManager)
                }
            }

            R.id.menu_monthly_timetable -> {
                startActivity(Intent(activity, CalendarActivity::class.java))
            }

            R.id.menu_lock_screen_widget -> {
                // With the widget enabled, Android 12 and later show the notification bar dialog
                // and older releases show the theme dialog. With the widget disabled, the tap only
                // enables it.
                if (viewModel.lockScreenWidget.value == true) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        val context = requireContext()
                        showNotificationBarDialog(context, AppPreferences.legacy)
                    } else {
                        isDialogShowing = true
                        widgetThemeDialog.show()
                    }
                } else {
                    viewModel.setShowLockScreenWidget(true)
                }
            }

            R.id.menu_show_holidays_and_days_of_note -> {
                isDialogShowing = true
                val intent = Intent(activity, HolidaysActivity::class.java)
                startActivity(intent)
            }

            R.id.menu_autostart -> {
                if (AutostartChecker.check(requireContext())) {
                    viewModel.setAutostart(false)
                } else {
                    viewModel.setAutostart(false)
                    showToast(R.string.settings_adhan_autostart_error, Toast.LENGTH_LONG)
                }
            }

            R.id.menu_hadith_of_the_day -> {
                val intent = Intent(activity, HadithMainActivity::class.java)
                intent.action = "hadith_intent_action"
                startActivity(intent)
            }

            R.id.menu_language -> {
                // Nothing opens if the language dialog could not be built because there was no
                // activity.
                languageDialog?.also {
                    isDialogShowing = true
                    it.show()
                }
            }

            R.id.menu_calculation_method -> {
                // Each of these reused dialogs sets isDialogShowing before it is shown, and its
                // dismiss listener clears the flag again.
                isDialogShowing = true
                calculationMethodDialog.show()
            }

            R.id.menu_asr_calculation_method -> {
                isDialogShowing = true
                asrMethodDialog.show()
            }

            R.id.menu_high_latitude_adjustments -> {
                isDialogShowing = true
                highLatitudeDialog.show()
            }

            R.id.menu_show_hijri_date -> {
                // When the date is already shown, the row opens the correction dialog; otherwise
                // the tap only turns the date on.
                if (viewModel.showHijriDate.value == true) {
                    isDialogShowing = true
                    hijriCorrectionDialog.show()
                } else {
                    viewModel.setShowHijriDate(true)
                }
            }

            R.id.menu_vibrate_with_adhan -> {
                // When vibration is already on, the row opens the duration dialog; otherwise the
                // tap only turns vibration on.
                if (viewModel.vibrateWithAdhan.value == true) {
                    isDialogShowing = true
                    vibrationDialog.show()
                } else {
                    viewModel.setVibrateWithAdhan(true)
                }
            }

            R.id.menu_mute_adhan_when_screen_on -> {
                viewModel.setMuteAdhanWhenScreenOn(!(viewModel.muteAdhanWhenScreenOn.value ?: false))
            }

            R.id.menu_theme -> {
                ThemeDialogFragment.newInstance().show(childFragmentManager, "app_theme")
            }

            R.id.menu_white_list -> {
                val context = this.context
                if (context != null) {
                    // whiteListOpened makes the next onResume recheck the battery warning. If
                    // starting the intent throws, for example because no activity handles it, the
                    // fallback dialog is shown instead.
                    whiteListOpened = true
                    val intent = powerSaverHelper.ignoreBatteryIntent

                    try {
                        startActivity(intent)
                    } catch (e: Exception) {
                        whiteListDialog.show()
                    }
                }
            }

            R.id.menu_mosques_nearby -> {
                // The search is first aimed at the maps app through its package. If no activity
                // resolves the intent, a web search link is opened instead, with an error text
                // passed to openUrl.
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    data = "geo:0,0?q=Mosques nearby".toUri()
                    `package` = "com.google.android.apps.maps"
                }
                if (intent.resolveActivity(requireActivity().packageManager) != null) {
                    startActivity(intent)
                } else {
                    val url = "https://www.google.com/maps/search/?api=1&query=Mosques nearby"
                    openUrl(url, getString(R.string.menu_error_mosques_nearby))
                }
            }

            R.id.menu_button_play_adhan -> {
                // The preview toggles on the activated state of menuItems, which playAdhanSound
                // and stopAdhanPreview also set. It plays the sound for the first entry in
                // the prayer list.
                val play = !viewBinding.menuButtonPlayAdhan.isActivated
                if (play) {
                    val appPreferences = AppPreferences
                    // The first declared prayer is used, and its configured adhan sound is turned
                    // into a uri with the current context.
                    val adhan = Prayer.values().first()
                    val asr = appPreferences.getAdhanSound(adhan)
                    playAdhanSound(asr.getUri(requireContext(), adhan), requireContext())
                } else {
                    stopAdhanPreview()
                }
                viewBinding.menuButtonPlayAdhan.isActivated = play
            }

            R.id.menu_contact_us -> {
                // Russian users get the support page directly. Other languages choose from four
                // options: 0 to 2 open web links and 3 writes an email through a chooser.
                val language = AppPreferences.language
                if (language == "ru") {
                    openUrl(
                        "https://support.app.example/android",
                        getString(R.string.settings_menu_contact_error)
                    )
                } else {
                    AlertDialog.Builder(requireContext())
                        .setTitle(R.string.settings_menu_contact)
                        .setItems(R.array.settings_menu_contact_options) { _, which ->
                            when (which) {
                                0 -> {
                                    openUrl(
                                        "https://instagram.com/example.app",
                                        getString(R.string.settings_menu_contact_error)
                                    )
                                }

                                1 -> {
                                    openUrl(
                                        "https://t.me/example_app",
                                        getString(R.string.settings_menu_contact_error)
                                    )
                                }

                                2 -> {
                                    openUrl(
                                        "https://api.whatsapp.com/send/?phone=15550100000&text=You%20are%20contacting%20the%20Example%20app%20support%20service.%20For%20religious%20questions,%20please%20contact%20local%20Ulama%20or%20visit%20islamqa.info",
                                        getString(R.string.settings_menu_contact_error)
                                    )
                                }

                                3 -> {
                                    val intent = Intent(Intent.ACTION_SENDTO)
                                    intent.data = Uri.parse("mailto:support@app.example")
                                    startActivity(
                                        Intent.createChooser(
                                            intent,
                                            getString(R.string.settings_menu_contact_open_in)
                                        )
                                    )
                                }
                            }
                        }
                        .show()
                }
            }

            R.id.menu_privacy_policy -> {
                val language = AppPreferences.language
                // Any language other than ru falls back to the English page.
                val s = when (language) {
                    "en" -> "https://support.app.example/privacy-policy-en.html"
                    "ru" -> "https://support.app.example/privacy-policy-ru.html"
                    else -> "https://support.app.example/privacy-policy-en.html"
                }
                openInBrowser(s, R.string.settings_error_browser_missing)
            }

            R.id.menu_quran_online -> {
                contextHelper.release()
                startActivity(Intent(activity, AlKahfActivity::class.java))
            }
            R.id.menu_rate_app -> {
                isDialogShowing = true
                ErrorLogger.rateApp(this, "com.brarobex")
            }
            R.id.menu_subscription -> {
                // Subscribed users are passed to ErrorLogger.subscribe with isDialogShowing set;
                // everyone else sees the paywall.
                if (viewModel.subscriptionState.value == true) {
                    isDialogShowing = true
                    ErrorLogger.subscribe(this, "com.brarobex", "com.brarobex.subscription_sku")
                } else {
                    paywallLauncher.show(childFragmentManager)
                }
            }

            R.id.menu_salawat_reminder -> {
                // The reminder is switched on before its dialog opens.
                viewModel.setSalawatReminder(true)
                SalawatDialogFragment.create().show(childFragmentManager, "salawat")
            }

            R.id.menu_settings -> {
                // Once the list is attached, the scroll is posted with a 50 ms delay. Before that,
                // the request waits in pendingScroll for onSettingsInflated.
                if (scrollReady) {
                    viewBinding.menuSettingsScrollview.postDelayed({
                        scrollToBottom(viewBinding)
                    }, 50)
                } else {
                    pendingScroll = true
                }
            }

            R.id.menu_tracking -> {
                startActivity(Intent(activity, TrackingActivity::class.java))
            }

            R.id.menu_update_timetable -> {
                updateTimetableDialog.show()
            }

            else -> {}
        }
    }

    /**
     * Called after a code is activated in the paywall dialog. The refresh lets subscription-gated
     * rows update.
     */
    override fun onCodeActivated() {
        viewModel.refresh()
    }

    // ---- Interfaces ----
    fun interface OnSettingsActionListener {
        /**
         * Receives RecoveryAction values from this fragment: BackPressed from the back button and
         * the swipe, and Restart after a language change.
         */
        fun onAction(action: RecoveryAction)
    }

    companion object {
        /**
         * Builds an instance with no arguments.
         */
        fun create(): MenuSettingsFragment {
            return MenuSettingsFragment()
        }
    }
}
