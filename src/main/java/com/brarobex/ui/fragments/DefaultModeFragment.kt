/*
 * Runs the main prayer screen: it observes the shared MainViewModel in onViewCreated and paints
 * the next-prayer cards, dates, holiday title, city label and per-prayer theme colors, and it
 * turns taps and presses into opening the city search, the prayer days pager panel or the holiday
 * description. When the view is created, showPermissionDialog starts a chain: the notification
 * permission, then the location step, then the calculation hint, then the change-location hint,
 * then the favorites hint. The three hint screens are HintActivity launches under request code 99,
 * and onActivityResult tells them apart by the text they return. State shared across callbacks
 * includes currentPage, which the todayPrayerDayIndex observer sets and the pager callback and
 * panel opening read; holidaysByMonth, which the holidays observer fills and findHoliday reads;
 * and the two next-event types, which onTouch reads. Each emission of the current city reschedules
 * the enabled notification services.
 */
package com.brarobex.ui.fragments

import android.Manifest
import android.animation.Animator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.util.Log
import android.util.SparseArray
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.RotateAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.widget.ViewPager2
import app.prayer.schedule.RecoveryAction
import adapter.CitySearchAdapter as CitiesAutoCompleteAdapter
import adapter.HolidayPagerAdapter
import clicks.attachClickListener as bindClick
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.brarobex.R
import com.brarobex.RamadanWidget
import com.brarobex.databinding.DefaultModeFragmentBinding
import com.brarobex.global.delegate.viewbinding.viewBindingFragment
import com.brarobex.notifications.AlarmScheduler
import com.brarobex.notifications.adhan.SetAdhanService
import com.brarobex.notifications.alkahf.SetAlKahfService
import com.brarobex.notifications.dua.SetDuaService
import com.brarobex.notifications.duha.SetDuhaService
import com.brarobex.notifications.fajrAlarm.SetFajrAlarmService
import com.brarobex.notifications.fridaysilance.SetFridaySilenceService
import com.brarobex.notifications.hadith.SetHadithService
import com.brarobex.notifications.holiday.SetHolidayService
import com.brarobex.notifications.postadhan.SetPostAdhanService
import com.brarobex.notifications.preadhan.SetPreAdhanService
import com.brarobex.notifications.salawat.SetSalawatService
import com.brarobex.notifications.sunrise.SetSunriseService
import com.brarobex.page.main.MainViewModel
import com.brarobex.ui.activity.HintActivity
import com.brarobex.ui.activity.MainActivity
import dagger.hilt.android.AndroidEntryPoint
import app.ui.insets.InsetsUtils.dpToPx
import app.ui.insets.InsetsUtils.getCenterOnScreen
import app.ui.insets.InsetsUtils.getDisplaySize
import errors.logError as log
import app.ext.findFragmentAt
import app.ext.getDayOfMonth
import app.ext.getMonth
import app.ext.hideView
import app.ext.isPermissionGranted
import app.ext.logTag
import app.ext.openAppSettings
import app.ext.showView
import com.brarobex.model.datasources.local.entity.HolidayEntity as Holiday
import dev.chrisbanes.insetter.Insetter as InsetsApplier
import java.time.LocalDate
import java.time.chrono.HijrahDate
import java.util.Locale
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.flow.MutableStateFlow
import logging.AppLogger
import app.model.AlarmTheme
import app.model.PrayerTimeType
import app.prefs.AppPreferences
import brarobex.schedule.PrayerDay
import app.theme2.ThemeRegistry
import app.event.PrayerTime

/**
 * The fragment is itself the click, touch, item-click, text-change, autodetect and city-search
 * listener, so every wired view sends its events into onClick or onTouch, and those methods branch
 * on the view id.
 */
@AndroidEntryPoint
class DefaultModeFragment : HiltLayoutFragment(R.layout.default_mode_fragment),
    View.OnClickListener,
    View.OnTouchListener,
    AdapterView.OnItemClickListener,
    AutodetectCityFragment.AutodetectListener,
    TextWatcher, CitiesAutoCompleteAdapter.CitySearchListener {

    /**
     * The binding is built from requireView(), so it is only usable while the view exists; several
     * callbacks return early on a null view before they touch it.
     */
    private val binding: DefaultModeFragmentBinding by viewBindingFragment { fragment ->
        DefaultModeFragmentBinding.bind(fragment.requireView())
    }

    /**
     * Holds the last prayer whose theme was painted; the currentPrayer observer compares prayer
     * names against it so that a repeated emission of the same prayer does not reload the
     * background and colors.
     */
    private var currentPrayerDay: PrayerTime? = null
    /**
     * Event types shown on the first and second next-event cards; onTouch reads them to ignore
     * presses on MIDNIGHT and SUNRISE cards.
     */
    private var nextEvent1: PrayerTimeType? = null
    private var nextEvent2: PrayerTimeType? = null
    /**
     * Pager index of today, taken from todayPrayerDayIndex; pageChangeCallback measures distance
     * from it, and opening the prayer days panel jumps back to it.
     */
    private var currentPage = 0

    @Inject
    lateinit var alarmHelper: AlarmScheduler

    private var resumeHandled = false
    private var pagerAdapter: HolidayPagerAdapter? = null
    private var citiesAdapter: CitiesAutoCompleteAdapter? = null
    /**
     * Set only when the host is a MainActivity; methods that dereference it with !! require that
     * kind of host.
     */
    private var mainActivity: MainActivity? = null
    /**
     * Mandatory host callback; onAttach throws when the context does not implement it, and
     * onDetach clears it, which is why the menu click uses a safe call.
     */
    private var listener: OnFragmentInteractionListener? = null
    private var hintPending = false
    private var prayerDays: List<PrayerDay>? = null
    /**
     * Keyed by Hijri month 1 to 12 and filled by the holidays observer. Until the first emission,
     * lookups return null, and findHoliday then returns without calling either callback.
     */
    private val holidaysByMonth = SparseArray<List<Holiday>>()
    /**
     * Latest city search text; onQueryChanged writes it, and viewmodel.searchCities collects it to
     * produce suggestions.
     */
    private val cityNameQuery = MutableStateFlow("")
    private val viewmodel: MainViewModel by activityViewModels()

    /**
     * Lazy, so the language is read once on first access; later changes to
     * AppPreferences.appLanguage do not affect this instance.
     */
    private val locale: Locale by lazy { Locale.forLanguageTag(AppPreferences.appLanguage) }

    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the fragment is created. The callback runs for a grant or a denial.
     */
    private val locationPermissionRequest = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
        if (isGranted) viewmodel.notificationHelper.requestLocation()
        // Runs even when the permission is denied, so the hint chain goes on without location.
        showCalculationHintIfNeed()
    }

    private val notificationPermissionRequest = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
        // Remember whether the system may still show the notification permission prompt
        if (!isGranted && Build.VERSION.SDK_INT >= 33) {
            // Stores false once the system will no longer show the prompt; showPermissionDialog
            // then labels its button for app settings and opens settings instead of launching the
            // request.
            AppPreferences.canRequestNotificationPermission = shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)
        }
        // Whatever the outcome, the chain moves on to the location permission step.
        checkLocationRelatedThings()
    }

    /**
     * Synchronous result interface for findHoliday: exactly one method is called when the month
     * has a holiday list, and none when it has none.
     */
    private interface HolidayCallback {
        fun onNoHoliday()
        fun onHolidayFound(holiday: Holiday)
    }

    /**
     * Matches the Hijri day against each holiday's span from islamicDay to islamicDay + duration -
     * 1 within the date's month. A match replaces the current choice only when nothing is chosen
     * yet or the chosen entry lasts more than one day, so a one-day holiday wins over a multi-day
     * one whatever the order. For example, a five-day entry starting on day 8 and a one-day entry
     * on day 10 both cover day 10, and the one-day entry is reported.
     */
    private fun findHoliday(date: HijrahDate, holidayCallback: HolidayCallback) {
        val islamicDay = getDayOfMonth(date)
        val islamicMonth = getMonth(date)
        // No list for this month means neither callback runs, so the title keeps its current
        // visibility.
        val holidays = holidaysByMonth.get(islamicMonth, null) ?: return
        var found: Holiday? = null
        val holidaysCopy = ArrayList(holidays)
        for (holiday in holidaysCopy) {
            for (i in 0 until holiday.duration) {
                // A holiday with duration 0 never matches, because the inner loop does not run.
                if (holiday.islamicDay + i == islamicDay && (found == null || found.duration > 1)) {
                    found = holiday
                }
            }
        }
        if (found != null) holidayCallback.onHolidayFound(found) else holidayCallback.onNoHoliday()
    }

    private fun showTodayHoliday() {
        // Shifts today by the sum of the three offsets; for example, an API offset of 1, a user
        // offset of -1 and a day shift of 1 give tomorrow's date before the Hijri conversion.
        val daysDiff = (AppPreferences.hijriApiOffset + AppPreferences.hijriUserOffset + AppPreferences.dayShift).toLong()
        val hijriDate = HijrahDate.from(LocalDate.now().plusDays(daysDiff))
        findHoliday(hijriDate, object : HolidayCallback {
            override fun onNoHoliday() {
                binding.tvHolidayTitle.visibility = View.GONE
            }

            override fun onHolidayFound(holiday: Holiday) {
                binding.tvHolidayTitle.text = holiday.name
                // One-day holidays get the mutable or immutable background; longer ones get the
                // hajj event background. The currentHoliday observer applies the same rule, so
                // both paths must change together.
                if (holiday.duration == 1) {
                    binding.tvHolidayTitle.setBackgroundResource(if (holiday.isMutable) R.drawable.background_holiday_title_mutable else R.drawable.background_holiday_title_immutable)
                } else {
                    binding.tvHolidayTitle.setBackgroundResource(R.drawable.background_hajj_event)
                }
                binding.tvHolidayDescription.text = holiday.description
                binding.tvHolidayTitle.visibility = View.VISIBLE
            }
        })
    }

    /**
     * Moves the pager one page forward from its current item.
     */
    fun showNextPrayerDay() {
        binding.viewpagerPrayerDays.currentItem = binding.viewpagerPrayerDays.currentItem + 1
    }

    /**
     * Reports every selected page to the view model. The return-to-today hint is offered only when
     * the page is more than two away from currentPage: with today at 10, page 13 triggers it but
     * page 12 does not. showReturnToCurrentHint itself shows it only once.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            viewmodel.setCurrentDaysIndex(position)
            if (abs(position - currentPage) > 2) {
                showReturnToCurrentHint()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is MainActivity) mainActivity = context
        if (context is OnFragmentInteractionListener) listener = context
        else throw RuntimeException("\$context must implement OnFragmentInteractionListener")
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    /**
     * Shown at most once; the flag is saved before the launch. The highlight point is the
     * horizontal middle, three quarters of the way down: a 1080x2400 display gives (540, 1800),
     * with zero width and height and a swipe-up gesture.
     */
    private fun showFavoritesHint() {
        if (!settingsManager.isFavoritesHintShown && isAdded) {
            if (activity == null) return
            settingsManager.setFavoritesHintShown(true)
            val displaySize = getDisplaySize(activity)
            val center = Point(displaySize.x / 2, displaySize.y - displaySize.y / 4)
            val favouritesHintActivity = Intent(mainActivity, HintActivity::class.java)
            favouritesHintActivity.putExtra("tutorial_bundle_center", center)
            favouritesHintActivity.putExtra("tutorial_bundle_width", 0)
            favouritesHintActivity.putExtra("tutorial_bundle_height", 0)
            favouritesHintActivity.putExtra("tutorial_bundle_gesture", HintActivity.HintGesture.SWIPE_UP)
            favouritesHintActivity.putExtra("tutorial_bundle_text", getString(R.string.tutorial_open_favorites))
            // Request code 99 is shared by all three hints; onActivityResult tells them apart by
            // the returned text.
            startActivityForResult(favouritesHintActivity, 99)
        }
    }

    /**
     * Public entry to the location step. With fine location granted, it consumes
     * pendingFindNearest once by clearing it before requesting a location, then continues to the
     * hints. Without the grant, it launches the permission request, whose callback continues the
     * chain.
     */
    fun checkLocationRelatedThings() {
        if (isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            val showOverlay = AppPreferences.pendingFindNearest
            if (showOverlay) {
                AppPreferences.pendingFindNearest = false
                viewmodel.notificationHelper.requestLocation()
            }
            showCalculationHintIfNeed()
        } else {
            locationPermissionRequest.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }

    /**
     * Checks exact alarm scheduling on API 31 and above and the notification permission on API 33
     * and above, and picks the dialog text for the missing combination. When nothing is missing,
     * it skips the dialog and goes straight to the location step. The dialog cannot be cancelled,
     * so the chain waits for the button.
     */
    @SuppressLint("InlinedApi")
    private fun showPermissionDialog() {
        val sdk = Build.VERSION.SDK_INT
        val alarmsPermission = sdk >= 31 && !alarmHelper.canScheduleExact()
        val notificationPermissions = sdk >= 33 && requireContext().checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        val dialogTextId: Int = when {
            alarmsPermission && notificationPermissions -> R.string.permission_notification_alarm_description
            alarmsPermission -> R.string.permission_alarm_description
            notificationPermissions -> R.string.permission_notification_description
            else -> {
                checkLocationRelatedThings()
                return
            }
        }
        // When the prompt can no longer be shown, the button leads to the app settings instead
        val buttonLabelId = if (notificationPermissions && !AppPreferences.canRequestNotificationPermission) {
            R.string.action_grant_settings
        } else {
            R.string.action_grant
        }
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.permission_notification_alarm_title)
            .setMessage(dialogTextId)
            .setCancelable(false)
            .setPositiveButton(buttonLabelId) { _: DialogInterface, _: Int ->
                if (notificationPermissions) {
                    if (AppPreferences.canRequestNotificationPermission) {
                        notificationPermissionRequest.launch(Manifest.permission.POST_NOTIFICATIONS)
                    } else {
                        openAppSettings()
                    }
                } else if (alarmsPermission) {
                    // Opens the system page for exact alarm access, pointed at the package by a
                    // package URI.
                    val intent = Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM)
                        .setData(Uri.fromParts("package", "com.brarobex", null))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                }
            }
            .show()
    }

    /**
     * Applies system bar insets as margins or padding to the overlays and the selector, and the
     * keyboard inset as a top margin on the next-event row and the pager buttons. It returns the
     * Insetter applied to the autodetect container.
     */
    private fun setupHintOverlays(mView: View): InsetsApplier {
        binding.apply {
            InsetsApplier.builder().margin(WindowInsetsCompat.Type.systemBars()).applyToView(flCityName)
            InsetsApplier.builder().margin(WindowInsetsCompat.Type.systemBars()).applyToView(calculationHint)
            InsetsApplier.builder().padding(WindowInsetsCompat.Type.systemBars()).applyToView(llCitySelector)
            InsetsApplier.builder().marginTop(WindowInsetsCompat.Type.ime()).applyToView(nextEvents)
            InsetsApplier.builder().marginTop(WindowInsetsCompat.Type.ime()).applyToView(buttonsPrayerDays)
        }
        return InsetsApplier.builder().padding(WindowInsetsCompat.Type.systemBars())
            .applyToView(mView.findViewById<View>(R.id.autodetectFragment))
    }

    /**
     * Shows the calculation hint once, when a hint is pending, by fading it in over one second. It
     * marks the hint shown before animating. In every other case it passes on to the
     * change-location hint.
     */
    private fun showCalculationHintIfNeed() {
        if (!settingsManager.isGotItHintShown && settingsManager.isHintPending) {
            settingsManager.setGotItHintShown(true)
            binding.calculationHint.alpha = 0f
            binding.calculationHint.visibility = View.VISIBLE
            binding.calculationHint.animate()
                .setDuration(1000).alpha(1f)
                .setListener(null)
                .start()
        } else {
            showChangeLocationHint()
        }
    }

    /**
     * When the view is back with the prayer days panel open, hides the activity's four mode
     * indicators again, matching what opening the panel does; only closing the panel makes them
     * visible.
     */
    override fun onResume() {
        super.onResume()
        Log.d(logTag, " onResume")
        resumeHandled = false
        hintPending = false

        if (view == null) return
        // With the panel closed, the indicators are left as they are.
        if (binding.containerPrayerDays.visibility != View.VISIBLE) return
        val activity = mainActivity ?: return
        activity.findViewById<View>(R.id.default_frag_indicator).visibility = View.INVISIBLE
        activity.findViewById<View>(R.id.beads_frag_indicator).visibility = View.INVISIBLE
        activity.findViewById<View>(R.id.compass_frag_indicator).visibility = View.INVISIBLE
        activity.findViewById<View>(R.id.tahajjud_frag_indicator).visibility = View.INVISIBLE
    }

    /**
     * Detaches the autodetect icon's wiggle animation that onCitiesLoaded started, then closes the
     * city selector.
     */
    override fun onCitySelected() {
        if (view == null) return
        binding.ivAutodetect.animation = null
        hideCitySelector()
    }

    /**
     * Sets up insets, the search adapter, click and touch wiring and every observer, and only then
     * shows the permission dialog. This runs each time the view is created, so the permission and
     * hint chain starts again with each new view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val r = binding
        AppLogger.info("onViewCreated")

        setupHintOverlays(view)

        citiesAdapter = CitiesAutoCompleteAdapter().also {
            r.autoCompleteTextView.setAdapter(it)
        }
        citiesAdapter!!.setListener(this)

        // Each of these views routes taps into onClick, which branches on the view id.
        listOf(
            r.tvHolidayDescription,
            r.tvCitySelectorBack,
            r.buttonClosePrayerDays,
            r.buttonSavePrayerOffset,
            r.buttonCancelOffsetEditing,
            r.tvHolidayTitle,
            r.flBigButton,
            r.llLocation,
            r.showPrayedDays,
            r.containerCity,
            r.containerDate,
            r.btnGotIt,
            r.ivMenu
        ).forEach { it.bindClick(this) }

        // The two cards use touch rather than click so that pressing and releasing can swap their
        // content.
        r.nextEvent1.setOnTouchListener(this)
        r.nextEvent2.setOnTouchListener(this)

        r.autoCompleteTextView.apply {
            onItemClickListener = this@DefaultModeFragment
            addTextChangedListener(this@DefaultModeFragment)
            setLoadingIndicator(r.loadingIndicator)
            // The suggestion list is 200dp tall, and suggestions start after two typed characters.
            dropDownHeight = dpToPx(200f, mainActivity).toInt()
            threshold = 2
        }

        r.btnGotIt.apply {
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }

        // Keeps two pages on each side of the visible one laid out, and reports page changes
        // through pageChangeCallback.
        pagerAdapter = HolidayPagerAdapter(this@DefaultModeFragment, 365).also { adapter ->
            r.viewpagerPrayerDays.apply {
                this.adapter = adapter
                offscreenPageLimit = 2
                registerOnPageChangeCallback(pageChangeCallback)
            }
        }

        viewmodel.maghribTime.observe(viewLifecycleOwner) { maghrib ->
            AppPreferences.hijriMidnight = maghrib
        }

        // The autodetect child fragment receives the location only once
        var locationFound = false
        // locationFound is local to this onViewCreated call. If the autodetect child fragment is
        // not present yet, the flag stays false and the next location is tried again; after one
        // delivery, later locations are ignored.
        viewmodel.notificationHelper.observe(viewLifecycleOwner) { location ->
            if (locationFound) return@observe
            val fragment = childFragmentManager.findFragmentById(R.id.autodetectFragment) as AutodetectCityFragment?
            if (fragment != null) {
                fragment.setListener(this@DefaultModeFragment)
                fragment.loadCitiesUsingLocation(location)
                locationFound = true
            }
        }

        // Records today's index for the other callbacks and jumps the pager to it.
        viewmodel.todayPrayerDayIndex.observe(viewLifecycleOwner) { index ->
            currentPage = index
            r.viewpagerPrayerDays.setCurrentItem(index)
        }

        viewmodel.gregorianDateText.observe(viewLifecycleOwner) { r.isoDate.text = it }

        viewmodel.hijriDateText.observe(viewLifecycleOwner) {
            AppLogger.debug("onViewCreated: hijri - $it")
            r.islamicDate.text = it
        }

        // Same display rule as showTodayHoliday; a null holiday hides the title.
        viewmodel.currentHoliday.observe(viewLifecycleOwner) { maybe ->
            if (maybe != null) {
                r.tvHolidayTitle.text = maybe.name
                if (maybe.duration == 1) {
                    r.tvHolidayTitle.setBackgroundResource(if (maybe.isMutable) R.drawable.background_holiday_title_mutable else R.drawable.background_holiday_title_immutable)
                } else {
                    r.tvHolidayTitle.setBackgroundResource(R.drawable.background_hajj_event)
                }
                r.tvHolidayDescription.text = maybe.description
                r.tvHolidayTitle.visibility = View.VISIBLE
            } else r.tvHolidayTitle.visibility = View.GONE
        }

        // Today's holiday is looked up by Hijri month; a month without holidays holds an empty list.
        viewmodel.holidays.observe(viewLifecycleOwner) { list ->
            for (month in 1..12) holidaysByMonth.put(month, list.filter { it.islamicMonth == month })
        }

        // Every city emission, including a repeat of the same city, updates the label, for example
        // "Name (CC)", and asks each enabled service to schedule again. Adhan, dua and holiday
        // scheduling and the widget update run regardless of the settings.
        viewmodel.currentCityLive.observe(viewLifecycleOwner) { city ->
            prayerDays = city.prayerDays
            r.tvLocation.text = city.name + " (" + city.countryCode + ")"
            if (city.isCalculated) {
                showView(r.tvCalculatedTime)
            } else {
                hideView(r.tvCalculatedTime)
            }
            SetAdhanService.startScheduling(requireContext())
            SetDuaService.scheduleNext(requireContext())
            SetHolidayService.enqueue(requireContext())
            if (AppPreferences.isAlkahfEnabled) SetAlKahfService.incrementAndSchedule(requireContext())
            if (settingsManager.isSalawatEnabled) SetSalawatService.enqueueWork(requireContext())
            if (AppPreferences.isHadithNotificationEnabled) SetHadithService.enqueue(requireContext())
            if (AppPreferences.isFajrAlarmEnabled) SetFajrAlarmService.schedule(requireContext())
            if (AppPreferences.isSunriseNotificationEnabled) SetSunriseService.scheduleRetry(requireContext())
            if (AppPreferences.isPreAdhanNotificationEnabled) SetPreAdhanService.enqueueWork(requireContext())
            if (AppPreferences.isPostAdhanNotificationEnabled) SetPostAdhanService.enqueue(requireContext())
            // 90 * 60 * 1000 is 5,400,000 ms: Friday silence is scheduled again only when more
            // than 90 minutes have passed since the stored start, for example not before start +
            // 5,400,000.
            if (AppPreferences.isFridaySilenceEnabled && System.currentTimeMillis() > AppPreferences.fridaySilenceStartTimestamp + 90 * 60 * 1000) {
                SetFridaySilenceService.schedule(requireContext())
            }
            if (AppPreferences.isDuhaEnabled) SetDuhaService.scheduleNext(requireContext())
            RamadanWidget.sendUpdateBroadcast(requireContext())
        }

        // Repaints only when the prayer name differs from the last painted one. The background
        // comes from the app theme's image for the prayer index, loaded with immediate priority,
        // and the colors come from the prayer theme.
        viewmodel.currentPrayer.observe(viewLifecycleOwner) { prayer ->
            if (prayer.theme.prayerName() == currentPrayerDay?.theme?.prayerName()) return@observe
            currentPrayerDay = prayer
            val theme = AppPreferences.getAppTheme()
            val prayerTheme = prayer.theme
            Glide.with(requireContext())
                .load(ThemeRegistry.getTheme(requireContext(), theme).getNamazBackground(prayerTheme.prayerIndex()))
                .priority(Priority.IMMEDIATE)
                .into(r.ivBackground)
            // Button captions are upper case in every theme except SERENITY.
            r.buttonClosePrayerDays.isAllCaps = theme != AlarmTheme.SERENITY
            r.buttonSavePrayerOffset.isAllCaps = theme != AlarmTheme.SERENITY
            r.buttonCancelOffsetEditing.isAllCaps = theme != AlarmTheme.SERENITY
            r.tvCitySelectorBack.isAllCaps = theme != AlarmTheme.SERENITY
            r.textShowAll.isAllCaps = theme != AlarmTheme.SERENITY
            // Only the default theme shows the sun icon bound by the prayer theme; other themes
            // hide it.
            if (theme.isDefault) {
                prayerTheme.bindIcon(r.ivSun, this)
            } else {
                hideView(r.ivSun)
            }
            r.showPrayedDays.clipToOutline = true
            r.showPrayedDays.setBackgroundColor(prayerTheme.showAllText(context))
            r.tvCitySelectorBack.background = prayerTheme.tintDrawable(context)
            r.buttonsPrayerDays.background = prayerTheme.lowerButtonDrawable(context)
            r.nextEvent1.background = prayerTheme.upperButtonDrawable(context)
            r.nextEvent2.background = prayerTheme.upperButtonBackground(context)
            r.tvLocation.setTextColor(prayerTheme.mainTextColor(context))
            r.tvHolidayTitle.setTextColor(prayerTheme.mainTextColor(context))
            r.tvCalculatedTime.setTextColor(prayerTheme.subtitleTextColor(context))
            r.event1Rakaats.setTextColor(prayerTheme.firstButtonTextColor(context))
            r.event2Rakaats.setTextColor(prayerTheme.secondButtonTextColor(context))
            r.ivPlace.setColorFilter(prayerTheme.selectedTextColor(context))
            r.isoDate.setTextColor(prayerTheme.titleTextColor(context))
            r.islamicDate.setTextColor(prayerTheme.subtitleTextColor(context))
            r.event1Name.setTextColor(prayerTheme.thirdButtonTextColor(context))
            r.event1Time.setTextColor(prayerTheme.fourthButtonTextColor(context))
            r.event2Name.setTextColor(prayerTheme.fifthButtonTextColor(context))
            r.event2Time.setTextColor(prayerTheme.sixthButtonTextColor(context))
            r.event1SoonIndicator.setTextColor(prayerTheme.approachingTextColor(context))
            r.nextNamazClock.setTextColor(prayerTheme.mainTextColor(context))
            r.nextNamazAmPm.setTextColor(prayerTheme.sideTextColor(context))
            r.tvCitySelectorBack.setTextColor(prayerTheme.modeTextColor(context))
            r.textShowAll.setTextColor(prayerTheme.showAllTextColor(context))
            r.buttonClosePrayerDays.setTextColor(prayerTheme.expandedTextColor(context))
            r.buttonCancelOffsetEditing.setTextColor(prayerTheme.expandedTextColor(context))
            r.buttonSavePrayerOffset.setTextColor(prayerTheme.expandedTextColor(context))
            // Tints the search spinner with the prayer color using SRC_IN, so only its shape takes
            // the color.
            r.loadingIndicator.indeterminateDrawable.setColorFilter(prayerTheme.colorValue(context), PorterDuff.Mode.SRC_IN)
        }

        viewmodel.prayerTimeAmPm.observe(viewLifecycleOwner) { r.nextNamazAmPm.text = it }
        viewmodel.prayerTimeClock.observe(viewLifecycleOwner) { r.nextNamazClock.text = it }

        // First card: stores its event type for onTouch, and the soon state styles the approaching
        // indicator for that type.
        viewmodel.prayerInfo.observe(viewLifecycleOwner) { info ->
            nextEvent1 = info.eventType
            r.event1Time.text = info.timeLeft
            r.event1Name.text = info.name
            r.event1Rakaats.text = info.rakaats.orEmpty()
            info.soonState.applyStyle(r.event1SoonIndicator, info.eventType)
        }

        // Second card: same fields as the first, but without a soon indicator.
        viewmodel.prayerInfoMinutes.observe(viewLifecycleOwner) { info ->
            nextEvent2 = info.eventType
            r.event2Time.text = info.time
            r.event2Name.text = info.name
            r.event2Rakaats.text = info.rakaats.orEmpty()
        }

        // While an offset is being edited, save and cancel replace the close button, and swiping
        // is turned off so the edited page cannot change.
        viewmodel.offsetChanged.observe(viewLifecycleOwner) { isEditing ->
            r.buttonCancelOffsetEditing.visibility = if (isEditing) View.VISIBLE else View.GONE
            r.buttonSavePrayerOffset.visibility = if (isEditing) View.VISIBLE else View.GONE
            r.buttonClosePrayerDays.visibility = if (isEditing) View.GONE else View.VISIBLE
            r.viewpagerPrayerDays.isUserInputEnabled = !isEditing
        }

        // The search flow is built from cityNameQuery, and each result list is pushed into the
        // adapter.
        viewmodel.searchCities(cityNameQuery).observe(viewLifecycleOwner) { citiesAdapter?.setCityResults(it) }
        viewmodel.silentEnabled.observe(viewLifecycleOwner) { visibility ->
            r.islamicDate.visibility = if (visibility) View.VISIBLE else View.GONE
        }

        // Starts the permission and hint chain; each step calls the next, so this is its only
        // starting point here.
        showPermissionDialog()
    }

    /**
     * When the prayer days panel is open, closes it through the same path as its close button and
     * returns true; otherwise returns false. handleBackPressed relies on that result.
     */
    override fun shouldAnimate(): Boolean {
        if (view == null) return false
        if (binding.containerPrayerDays.visibility != View.VISIBLE) return false
        onClick(binding.buttonClosePrayerDays)
        return true
    }

    override fun afterTextChanged(s: Editable) {}
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    /**
     * Closes the selector first, then selects the city by the id of the clicked suggestion.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        hideCitySelector()
        val adapter = binding.autoCompleteTextView.adapter as CitiesAutoCompleteAdapter
        viewmodel.selectCityById(adapter.getItem(position).id)
    }

    /**
     * Disables the field, hides the keyboard through the focused view's window token and clears
     * the text. Clearing fires onTextChanged with empty text, which makes the autodetect row
     * visible again.
     */
    fun hideCitySelector() {
        binding.llCitySelector.visibility = View.GONE
        binding.autoCompleteTextView.isEnabled = false
        // Requires a MainActivity host, because of the !! dereference.
        val view = mainActivity!!.currentFocus
        if (view != null) {
            val imm = mainActivity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
        binding.autoCompleteTextView.setText("")
    }

    /**
     * The autodetect row is visible only while the search field is empty.
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (view == null) return
        binding.containerCity.visibility = if (s.toString().isEmpty()) View.VISIBLE else View.GONE
        Log.d(logTag, "On text changed : $s")
    }

    /**
     * Builds a wiggle from two 400 ms rotations around the icon's pivot, the second starting at
     * 400 ms. Looping comes from the listener, which restarts the set each time it ends.
     */
    override fun onCitiesLoaded() {
        if (view == null) return
        val ivAutodetect = binding.ivAutodetect
        val set = AnimationSet(true)
        val rotate = RotateAnimation(0f, 90f, ivAutodetect.pivotX, ivAutodetect.pivotY)
        rotate.interpolator = DecelerateInterpolator()
        rotate.duration = 400
        val rotateBack = RotateAnimation(0f, -90f, ivAutodetect.pivotX, ivAutodetect.pivotY)
        rotateBack.interpolator = DecelerateInterpolator()
        rotateBack.startOffset = 400
        rotateBack.duration = 400
        set.addAnimation(rotate)
        set.addAnimation(rotateBack)
        // Restarts the wiggle every time it ends
        set.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}

            // Restarting at each end keeps the wiggle going until the animation is detached in
            // onCitySelected.
            override fun onAnimationEnd(animation: Animation) {
                ivAutodetect.startAnimation(set)
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        set.repeatMode = Animation.INFINITE
        ivAutodetect.startAnimation(set)
    }

    /**
     * Pressing a card swaps its time block for the rakaats text and, after 500 ms, marks that text
     * selected; release or cancel swaps back. Cards showing MIDNIGHT or SUNRISE, other actions and
     * other views return false. Only down, up and cancel are consumed.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val r = binding
        when (v.id) {
            R.id.next_event1 -> {
                if (nextEvent1 == PrayerTimeType.MIDNIGHT || nextEvent1 == PrayerTimeType.SUNRISE) return false
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        hideView(r.event1TimeBlock)
                        showView(r.event1Rakaats)
                        r.event1Rakaats.postDelayed({ r.event1Rakaats.isSelected = true }, 500)
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        showView(r.event1TimeBlock)
                        hideView(r.event1Rakaats)
                    }
                    else -> return false
                }
            }
            R.id.next_event2 -> {
                if (nextEvent2 == PrayerTimeType.MIDNIGHT || nextEvent2 == PrayerTimeType.SUNRISE) return false
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        hideView(r.event2TimeBlock)
                        showView(r.event2Rakaats)
                        r.event2Rakaats.postDelayed({ r.event2Rakaats.isSelected = true }, 500)
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        showView(r.event2TimeBlock)
                        hideView(r.event2Rakaats)
                    }
                    else -> return false
                }
            }
            else -> return false
        }
        return true
    }

    override fun onClick(view: View) {
        val r = binding
        when (view.id) {
            // Tapping the description or the full-size button behind it closes the description.
            R.id.tvHolidayDescription, R.id.flBigButton -> {
                r.flHolidayDescriptionContainer.visibility = View.GONE
                r.flBigButton.visibility = View.GONE
            }
            R.id.tvHolidayTitle -> {
                // Toggles the description: it opens only when there is text and it is currently
                // GONE. An empty description always stays closed.
                val visibility = if (r.tvHolidayDescription.text.toString().isEmpty() || r.flHolidayDescriptionContainer.visibility != View.GONE) View.GONE else View.VISIBLE
                r.flHolidayDescriptionContainer.visibility = visibility
                r.flBigButton.visibility = visibility
            }
            // The location row opens the city selector, and the back label closes it.
            R.id.tvCitySelectorBack, R.id.llLocation -> {
                if (view.id == R.id.llLocation) {
                    r.llCitySelector.visibility = View.VISIBLE
                    r.autoCompleteTextView.isEnabled = true
                    r.llCitySelector.alpha = 0f
                    if (this.view != null) {
                        // Starts the selector 30% of the view height above its place, for example
                        // 600 px up on a 2000 px view, then slides and fades it in.
                        r.llCitySelector.translationY = requireView().height * -0.3f
                    }
                    r.llCitySelector.animate().alpha(1f).translationY(0f).setListener(null)
                    r.autoCompleteTextView.requestFocus()
                    val currentView = mainActivity!!.currentFocus
                    if (currentView != null) {
                        val imm = mainActivity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.showSoftInput(currentView, 0)
                    }
                } else {
                    hideCitySelector()
                    // onCitySelected also detaches the autodetect wiggle and calls
                    // hideCitySelector again.
                    onCitySelected()
                }
            }
            // Ignored while the city selector is open. Otherwise it swaps the location row for the
            // date row, hides the holiday views when Hijri is enabled, hides the activity's mode
            // indicators and slides the panel up from 100dp below over 200 ms.
            R.id.show_prayed_days -> {
                if (r.llCitySelector.visibility == View.VISIBLE) return
                hideView(r.llLocation)
                showView(r.containerDate)

                if (AppPreferences.isHijriEnabled) {
                    r.tvHolidayTitle.visibility = View.GONE
                    r.flHolidayDescriptionContainer.visibility = View.GONE
                }
                r.containerPrayerDays.visibility = View.VISIBLE

                mainActivity!!.findViewById<View>(R.id.default_frag_indicator).visibility = View.INVISIBLE
                mainActivity!!.findViewById<View>(R.id.beads_frag_indicator).visibility = View.INVISIBLE
                mainActivity!!.findViewById<View>(R.id.compass_frag_indicator).visibility = View.INVISIBLE
                mainActivity!!.findViewById<View>(R.id.tahajjud_frag_indicator).visibility = View.INVISIBLE
                r.containerPrayerDays.alpha = 0f
                r.containerPrayerDays.translationY = dpToPx(100f, context)
                r.containerPrayerDays
                    .animate()
                    .alpha(1f)
                    .setDuration(200)
                    .translationY(0f)
                    .setInterpolator(DecelerateInterpolator())
                    .withStartAction {
                        // Waits for the pager's next draw, then jumps to today's page without
                        // animation.
                        r.viewpagerPrayerDays.doOnPreDraw {
                            r.viewpagerPrayerDays.setCurrentItem(currentPage, false)
                        }
                        AppLogger.debug("onClick: show all, page - $currentPage")
                        // After 250 ms, resets offset editing if a page fragment is found at the
                        // current position; failures are logged and do not interrupt the panel.
                        Handler(Looper.getMainLooper()).postDelayed({
                            try {
                                val fragment = findFragmentAt(r.viewpagerPrayerDays, childFragmentManager) as PrayerDayFragment?
                                if (fragment != null) {
                                    viewmodel.resetOffset()
                                }
                            } catch (e: Exception) {
                                log(e)
                            }
                        }, 250)
                    }
                    .start()
            }
            // Clears the selected city by storing -1, then asks for a location, through the
            // permission request when it is not yet granted.
            R.id.container_city -> {
                settingsManager.setSelectedCity(-1)
                if (!isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)) locationPermissionRequest.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                else viewmodel.notificationHelper.requestLocation()
            }
            R.id.container_date -> {
                val index = viewmodel.todayPrayerDayIndex.value
                // Does nothing when today's index is unknown or the pager is already on it.
                if (index == null || r.viewpagerPrayerDays.currentItem == index) return
                r.viewpagerPrayerDays.setCurrentItem(index)
            }
            // Restores the location row, refreshes today's holiday when Hijri is enabled, and
            // slides the panel down by 40% of its height over 150 ms. The end action hides the
            // panel and shows the mode indicators again.
            R.id.button_close_prayer_days -> {
                showView(r.llLocation)
                hideView(r.containerDate)
                if (AppPreferences.isHijriEnabled) {
                    // SHOW HOLIDAY IF ANY
                    showTodayHoliday()
                }
                r.containerPrayerDays
                    .animate()
                    .setDuration(150)
                    .alpha(0f)
                    .translationY(r.containerPrayerDays.height * 0.4f)
                    .setInterpolator(AccelerateInterpolator())
                    .withEndAction {
                        r.containerPrayerDays.visibility = View.GONE
                        val activity = mainActivity
                        if (activity != null) {
                            activity.findViewById<View>(R.id.default_frag_indicator).visibility = View.VISIBLE
                            activity.findViewById<View>(R.id.beads_frag_indicator).visibility = View.VISIBLE
                            activity.findViewById<View>(R.id.compass_frag_indicator).visibility = View.VISIBLE
                            activity.findViewById<View>(R.id.tahajjud_frag_indicator).visibility = View.VISIBLE
                        }
                    }
                    .start()
            }
            R.id.button_save_prayer_offset -> viewmodel.applyOffsetChanges()
            R.id.button_cancel_offset_editing -> viewmodel.resetOffset()
            // Fades the calculation hint out over 100 ms. The hint becomes GONE on end or on
            // cancel, so an interrupted fade still leaves it hidden.
            R.id.btn_got_it -> {
                r.calculationHint.alpha = 1f
                r.calculationHint.animate().alpha(0f).setDuration(100).setListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animator: Animator) { /* unused */
                    }

                    override fun onAnimationCancel(animator: Animator) {
                        r.calculationHint.visibility = View.GONE
                    }

                    override fun onAnimationEnd(animator: Animator) {
                        r.calculationHint.visibility = View.GONE
                    }

                    override fun onAnimationRepeat(animator: Animator) { /* unused */
                    }
                }).start()
            }
            // Forwards the settings action to the host and closes an open city selector.
            R.id.ivMenu -> {
                listener?.onAction(RecoveryAction.OpenSettings)
                if (r.llCitySelector.visibility == View.VISIBLE) hideCitySelector()
            }
            else -> {}
        }
    }

    /**
     * Reopens the city selector by sending a location row click through onClick.
     */
    override fun onCitiesCleared() {
        val viewLayout = view ?: return
        onClick(viewLayout.findViewById(R.id.llLocation))
    }

    fun onDetachPlaceholder() {}

    override fun onQueryChanged(cityNameBeginning: String) {
        cityNameQuery.value = cityNameBeginning
    }

    /**
     * Handles only request 99 with RESULT_OK and an intent. A missing result extra counts as 1.
     * The returned text identifies the hint: both results mark the change-location hint shown, and
     * result 2 for the return-to-today hint triggers isoDate's click listener.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (intent == null || requestCode != 99) return
        if (resultCode != Activity.RESULT_OK) return

        val hintResult = intent.getIntExtra("tutorial_bundle_result", 1)
        val text = intent.getStringExtra("tutorial_bundle_text")
        when (hintResult) {
            1 -> if (intent.getStringExtra("tutorial_bundle_text") == getString(R.string.tutorial_change_location)) {
                settingsManager.setChangeLocationHintShown(true)
            } else if (intent.getStringExtra("tutorial_bundle_text") == getString(R.string.tutorial_open_favorites)) {
                // Nothing to do after the favorites hint
            }
            2 -> if (text == getString(R.string.tutorial_return_current)) {
                binding.isoDate.callOnClick()
            } else if (text == getString(R.string.tutorial_change_location)) {
                settingsManager.setChangeLocationHintShown(true)
            }
            else -> {}
        }
    }

    /**
     * Highlights the location row. The box is the screen width minus 76dp on each side: a 1080 px
     * screen at density 2.75 gives 1080 - 2 * 209 = 662 px, and the height comes from a dimension.
     * Unlike the other hints, its shown flag is set only in onActivityResult after RESULT_OK. Once
     * it is shown, this falls through to the favorites hint.
     */
    fun showChangeLocationHint() {
        if (!settingsManager.isChangeLocationHintShown && isAdded) {
            val metrics = DisplayMetrics()
            mainActivity!!.windowManager.defaultDisplay.getMetrics(metrics)
            val margin = dpToPx(76f, mainActivity).toInt()
            val maxWidth = metrics.widthPixels
            val offset = getCenterOnScreen(binding.llLocation)
            val changeLocationBundleActivity = Intent(mainActivity, HintActivity::class.java)
            changeLocationBundleActivity.putExtra("tutorial_bundle_center", offset)
            changeLocationBundleActivity.putExtra("tutorial_bundle_width", maxWidth - margin * 2)
            changeLocationBundleActivity.putExtra("tutorial_bundle_height", resources.getDimension(R.dimen.height_default_city_name).toInt())
            changeLocationBundleActivity.putExtra("tutorial_bundle_text", getString(R.string.tutorial_change_location))
            startActivityForResult(changeLocationBundleActivity, 99)
        } else {
            showFavoritesHint()
        }
    }

    /**
     * Shown once, with the flag set before launch. The box surrounds the date with 8dp on every
     * side: a 300 px wide date at 22 px padding gives 344 px.
     */
    private fun showReturnToCurrentHint() {
        if (!settingsManager.isReturnHintShown) {
            settingsManager.setReturnHintShown(true)
            val padding = dpToPx(8f, mainActivity).toInt()
            val offset = getCenterOnScreen(binding.isoDate)
            val returnToCurrentBundleActivity = Intent(mainActivity, HintActivity::class.java)
            returnToCurrentBundleActivity.putExtra("tutorial_bundle_center", offset)
            returnToCurrentBundleActivity.putExtra("tutorial_bundle_width", binding.isoDate.width + 2 * padding)
            returnToCurrentBundleActivity.putExtra("tutorial_bundle_height", binding.isoDate.height + 2 * padding)
            returnToCurrentBundleActivity.putExtra("tutorial_bundle_text", getString(R.string.tutorial_return_current))
            startActivityForResult(returnToCurrentBundleActivity, 99)
        }
    }

    /**
     * MainActivity calls this after the city data was loaded again: back to today's page, and
     * today's holiday.
     */
    fun refresh() {
        if (view == null) return
        // A negative or missing index leaves the pager where it is; otherwise it jumps without
        // animation.
        viewmodel.todayPrayerDayIndex.value?.let { if (it >= 0) binding.viewpagerPrayerDays.setCurrentItem(it, false) }
        showTodayHoliday()
    }

    /** Back closes the city search or the open days panel; true when it closed one. */
    fun handleBackPressed(): Boolean {
        if (view == null) return false
        // The city search takes precedence over the prayer days panel.
        if (binding.llCitySelector.visibility == View.VISIBLE) {
            hideCitySelector()
            return true
        }
        return shouldAnimate()
    }

    /**
     * onAttach requires the host to implement this; it receives actions such as opening settings.
     */
    interface OnFragmentInteractionListener {
        fun onAction(action: RecoveryAction)
    }

    companion object {
        private const val TAG = "DefaultModeFragment"

        /**
         * Creates an instance with no arguments; everything the fragment shows comes from the
         * shared view model.
         */
        fun create(): DefaultModeFragment {
            return DefaultModeFragment()
        }
    }
}
