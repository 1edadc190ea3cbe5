/*
 * Starts MainActivity under Robolectric, opens the settings panel from the prayer page's menu
 * icon, and drives its rows by clicks. The tests check what ends up in AppPreferences, in
 * RepositoryImpl's current city, in the started intents and in the scheduled alarms. click idles
 * the main looper for 300 ms after each tap so dialogs and fragments can settle, and waitFor
 * repeats 60 ms idles until a condition holds, for work that ends off the main thread. After each
 * test the activity is torn down and the singletons are cleared, so tests share no state.
 */
package app.settings2

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import app.model.AppTheme
import app.prefs.AppPreferences
import app.repository.RepositoryImpl
import calculation.CalculationMethod
import com.brarobex.R
import com.brarobex.clearProcessSingletons
import com.brarobex.forgetEarlierJobSchedulers
import com.brarobex.runJob
import com.brarobex.waitUntil
import com.brarobex.ui.activity.MainActivity
import com.brarobex.ui.fragments.DefaultModeFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The settings panel as the prayer-times page's menu icon opens it over a started MainActivity. */
@RunWith(RobolectricTestRunner::class)
class MenuSettingsFragmentTest {

    private lateinit var activity: MainActivity
    /**
     * Kept so that the activity can be paused, stopped and destroyed after a test, or replaced
     * when a test restarts it.
     */
    private lateinit var controller: org.robolectric.android.controller.ActivityController<MainActivity>

    /**
     * Advances the main looper's clock by 300 ms and runs what was posted within that time.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    private fun waitFor(check: () -> Boolean) = waitUntil({ shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60)) }, check)

    /**
     * The view is looked up in the whole activity. If the id is not in the view tree, findViewById
     * gives null and performClick throws.
     */
    private fun click(id: Int) = activity.findViewById<View>(id).performClick().also { idle() }

    @Before
    fun openSettings() {
        clearProcessSingletons()
        // setup() creates, starts and resumes the activity and makes it visible.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        openPanel()
    }

    private fun openPanel() {
        // Idles three seconds of looper time before the main fragment is looked up. first throws
        // if no DefaultModeFragment is attached by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val main = activity.supportFragmentManager.fragments.first { it is DefaultModeFragment }
        main.requireView().findViewById<View>(R.id.ivMenu).performClick()
        // the lower part of the panel is inflated off the main thread
        waitFor { (activity.findViewById<ViewGroup>(R.id.settings_lazy_root)?.childCount ?: 0) > 0 }
    }

    /** The app's start filled the process-wide databases: later tests get fresh ones. */
    @org.junit.After
    fun forgetDatabases() {
        // a page left started would go on writing the prayer times of its city into later tests' settings
        controller.pause().stop().destroy()
        clearProcessSingletons(com.brarobex.model.datasources.local.database.HolidaysDatabase::class.java)
    }

    @Test
    fun calculationMethodRecalculatesTheCurrentCity() {
        val repository = RepositoryImpl.getInstance(activity)
        repository.setCurrentCity(runBlocking { repository.getMecca() })
        waitFor { repository.getCurrentCity().value?.id == 104515 }
        // Day 100 is read both before and after the change so the two can be compared.
        val before = repository.getCurrentCity().value!!.prayerDays[100]
        click(R.id.menu_calculation_method)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The test takes the dialog's rows to follow CalculationMethod's declaration order, so
        // KARACHI's ordinal is its row.
        dialog.listView.performItemClick(null, CalculationMethod.KARACHI.ordinal, 0L)
        waitFor { repository.getCurrentCity().value?.calculation?.calculationMethod == CalculationMethod.KARACHI }
        val after = repository.getCurrentCity().value!!.prayerDays[100]
        // Umm al-Qura's isha is 90 minutes after maghrib; Karachi's is an 18° angle
        assertNotEquals(before.isha, after.isha)
        // Zuhr does not depend on the method's angles, so it must stay the same.
        assertEquals(before.zuhr, after.zuhr)
    }

    @Test
    fun sevenTapsOnTheVersionOpenTheDebugMenu() {
        // Six taps leave debug mode off; only the seventh turns it on and opens the logging menu.
        repeat(6) { click(R.id.app_version) }
        assertTrue(!AppPreferences.userDebugMode)
        click(R.id.app_version)
        assertTrue(AppPreferences.userDebugMode)
        val menu = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(menu.isShowing)
        assertEquals(activity.getString(R.string.settings_debug_menu_logging),
            menu.findViewById<android.widget.TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        // once in debug mode a long press opens the debug dialog
        activity.findViewById<View>(R.id.app_version).performLongClick()
        idle()
        // The panel is the fragment tagged MenuSettingsFragment, and the debug dialog is its child
        // fragment tagged "debug".
        val settings = activity.supportFragmentManager.findFragmentByTag("MenuSettingsFragment")!!
        assertTrue(settings.childFragmentManager.findFragmentByTag("debug") is dialogs.DebugDialog)
    }

    @Test
    fun debugMenuListsAndSetsTheRamadanWidgetTheme() {
        // Debug mode is set directly, so a single long press opens the debug dialog without the
        // seven taps.
        AppPreferences.userDebugMode = true
        activity.findViewById<View>(R.id.app_version).performLongClick()
        idle()
        val settings = activity.supportFragmentManager.findFragmentByTag("MenuSettingsFragment")!!
        val debug = settings.childFragmentManager.findFragmentByTag("debug") as dialogs.DebugDialog
        debug.requireView().findViewById<View>(R.id.debug_ramadan_widget_theme).performClick()
        idle()
        val themes = ShadowDialog.getLatestDialog() as AlertDialog
        // The list offers three themes, and DARK's ordinal is taken as its row.
        assertEquals(3, themes.listView.adapter.count)
        themes.listView.performItemClick(null, AppTheme.DARK.ordinal, 0L)
        idle()
        assertEquals(AppTheme.DARK, AppPreferences.ramadanWidgetUserTheme)
    }

    @Test
    fun linkedScreensOpen() {
        // the holidays entry blocks further taps until the panel resumes, so it comes last
        val screens = mapOf(
            R.id.menu_monthly_timetable to com.brarobex.page.calendar.CalendarActivity::class.java,
            R.id.menu_tracking to com.brarobex.page.tracking.TrackingActivity::class.java,
            R.id.menu_hadith_of_the_day to com.brarobex.ui.activity.HadithMainActivity::class.java,
            R.id.menu_quran_online to com.brarobex.ui.activity.AlKahfActivity::class.java,
            R.id.menu_show_holidays_and_days_of_note to com.brarobex.page.holidays.HolidaysActivity::class.java,
        )
        // mapOf keeps insertion order, so the holidays row is clicked last. nextStartedActivity
        // takes each intent off Robolectric's queue, so each check sees only the one that this
        // click started.
        for ((id, screen) in screens) {
            click(id)
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(screen.name, intent.component!!.className)
            // declared in the manifest, so Android can start it
            assertTrue(activity.packageManager.queryIntentActivities(intent, 0).isNotEmpty())
        }
    }

    @Test
    fun batteryRowShowsItsTitleAndAsksToExemptTheApp() {
        // shown while the app is not exempt from battery optimisation; an empty row had no height to tap
        val row = activity.findViewById<ViewGroup>(R.id.menu_white_list)
        // isShown needs the row and every parent to be visible, and a height above 0 means the row
        // was laid out with content.
        assertTrue(row.isShown && row.height > 0)
        click(R.id.menu_white_list)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, intent.action)
        // The data is this app's package in "package:" form, the form the battery-optimisation
        // request takes.
        assertEquals("package:com.brarobex", intent.dataString)
    }

    @Test
    fun panelAndThemeDialogNameTheirRowsNotTheirViewIds() {
        // texts made from view ids read like "Header adhan", "Push info", "Text one", "Zuhr label", "Adhan1"
        val placeholder = Regex("^(header|title|summary|subtitle|switch|menu|text) |( text| label| info| radio button| percent)$|[a-z][0-9]$", RegexOption.IGNORE_CASE)
        // Walks the view tree depth first and keeps the text of each TextView that is shown, so
        // hidden rows don't count.
        fun shown(view: View): List<String> = if (view is ViewGroup) (0 until view.childCount).flatMap { shown(view.getChildAt(it)) }
            else listOfNotNull((view as? android.widget.TextView)?.takeIf { it.isShown }?.text?.toString())
        val panel = shown(settings().requireView())
        // The panel must show more than 40 texts with no match among them. The list is printed if
        // the check fails.
        assertTrue(panel.toString(), panel.size > 40 && panel.none { placeholder.containsMatchIn(it) })
        // the salawat summary keeps the space before " on Fridays"
        assertTrue(panel.toString(), panel.any { it.startsWith("Every hour on Fridays, ") })
        click(R.id.menu_theme)
        val themes = settings().childFragmentManager.findFragmentByTag("app_theme") as androidx.fragment.app.DialogFragment
        val names = listOf(R.id.item_theme_default, R.id.item_theme_sahara, R.id.item_theme_serenity)
            .map { themes.dialog!!.findViewById<android.widget.TextView>(it).text.toString() }
        // The theme dialog's three rows must read as the names of the themes.
        assertEquals(listOf("Default", "Sahara", "Serenity"), names)
        // the row's summary names the current theme the way the view model does
        assertEquals(names[0], activity.findViewById<android.widget.TextView>(R.id.summary_theme).text.toString())
    }
    /** The adhan-sound panel's list of sounds for the prayer of that row. */
    private fun soundList(prayerRow: Int): androidx.fragment.app.DialogFragment {
        click(R.id.menu_adhan_sound)
        val prayers = settings().childFragmentManager.findFragmentByTag("adhan_sound") as androidx.fragment.app.DialogFragment
        // The row id chooses the prayer, and the select_sound list opens as a child of the
        // adhan_sound dialog.
        prayers.dialog!!.findViewById<View>(prayerRow).performClick()
        idle()
        return prayers.childFragmentManager.findFragmentByTag("select_sound") as androidx.fragment.app.DialogFragment
    }

    /**
     * Throws if the panel fragment is gone, because the lookup result is forced non-null.
     */
    private fun settings() = activity.supportFragmentManager.findFragmentByTag("MenuSettingsFragment")!!

    /**
     * Makes Mecca current and waits until the repository reports it, so later reads see Mecca's
     * days.
     */
    private fun mecca(): RepositoryImpl {
        val repository = RepositoryImpl.getInstance(activity)
        repository.setCurrentCity(runBlocking { repository.getMecca() })
        waitFor { repository.getCurrentCity().value?.id == 104515 }
        return repository
    }

    @Test
    fun asrMethodMovesTheAsrTime() {
        val repository = mecca()
        val before = repository.getCurrentCity().value!!.prayerDays[100]
        click(R.id.menu_asr_calculation_method)
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, calculation.AsrMethod.HANAFI.ordinal, 0L)
        waitFor { repository.getCurrentCity().value?.calculation?.asrMethod == calculation.AsrMethod.HANAFI }
        val after = repository.getCurrentCity().value!!.prayerDays[100]
        // Hanafi asr: a shadow twice the object's length, so later
        assertTrue(after.asr.isAfter(before.asr))
        // Zuhr does not depend on the asr method, so it must stay the same.
        assertEquals(before.zuhr, after.zuhr)
    }

    @Test
    fun lastMethodEntryOpensTheCustomMethodDialogWhichCreatesTheMethod() {
        val repository = mecca()
        click(R.id.menu_calculation_method)
        val methods = ShadowDialog.getLatestDialog() as AlertDialog
        // The last row opens the custom method, so count - 1 selects it.
        methods.listView.performItemClick(null, methods.listView.count - 1, 0L)
        idle()
        val custom = ShadowDialog.getLatestDialog() as dialogs.CustomMethodDialog
        // Fajr's custom value before the dialog opens, to compare with afterwards.
        val fajr = repository.getCurrentCity().value!!.calculation!!.customMethod.fajrValue
        // One tap on fajr_field_b raises the value by one, as the last assertion checks.
        custom.findViewById<View>(R.id.fajr_field_b)!!.performClick()
        custom.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { repository.getCurrentCity().value?.calculation?.calculationMethod == CalculationMethod.CUSTOM }
        // The saved method is CUSTOM and its fajr value is exactly one above the old one.
        assertEquals(fajr + 1, repository.getCurrentCity().value!!.calculation!!.customMethod.fajrValue)
    }
    @Test
    fun adhanSoundIsChosenForOnePrayer() {
        // namaz1_name is fajr's row, as the FAJR assertion below shows.
        val sounds = soundList(R.id.namaz1_name)
        sounds.dialog!!.findViewById<android.widget.RadioButton>(R.id.adhan2).performClick()
        (sounds.dialog as AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(app.model.AzanSound.ADHAN2, AppPreferences.getAdhanSound(app.model.Prayer.FAJR))
        // Zuhr stays DEFAULT, so the choice applies to that one prayer only.
        assertEquals(app.model.AzanSound.DEFAULT, AppPreferences.getAdhanSound(app.model.Prayer.ZUHR))
    }
    /** Runs the scheduling job that a setting enqueued (JobScheduler doesn't run it here). */
    private fun allowAlarms() {
        forgetEarlierJobSchedulers()
        // Lets the shadow AlarmManager report that exact alarms may be scheduled.
        org.robolectric.shadows.ShadowAlarmManager.setCanScheduleExactAlarms(true)
    }

    @Test
    fun preAdhanOffsetSetsTheReminderAlarm() {
        val context = activity.application
        allowAlarms()
        // Turning the reminder on opens its dialog with the tag pre_adhan.
        click(R.id.menu_pre_adhan_notification)
        // switched on, the reminder's dialog opens: 15 minutes before fajr, saved
        val dialog = settings().childFragmentManager.findFragmentByTag("pre_adhan") as androidx.fragment.app.DialogFragment
        dialog.dialog!!.findViewById<View>(R.id.namaz1_name).performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, app.model.PreAdhanOffset.MIN15.ordinal, 0L)
        (dialog.dialog as AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // The job is run by hand, and the alarm it sets is read below.
        runJob(com.brarobex.notifications.preadhan.SetPreAdhanService::class.java)
        val now = java.time.LocalDateTime.now()
        // The expected trigger is the earliest fajr minus 15 minutes that is still after now,
        // across all the city's days. For example, if today's 04:30 fajr is past and tomorrow's is
        // 04:31, the result is tomorrow at 04:16.
        val fajr = RepositoryImpl.getInstance(context).getCurrentCity().value!!.prayerDays
            .map { it.date.atTime(it.fajr).minusMinutes(15) }.filter { it.isAfter(now) }.min()
        // single fails unless exactly one scheduled alarm targets PreAdhanReceiver.
        val alarm = shadowOf(context.getSystemService(android.app.AlarmManager::class.java)).scheduledAlarms
            .single { shadowOf(it.operation).savedIntent.component!!.className == com.brarobex.notifications.preadhan.PreAdhanReceiver::class.java.name }
        // Converts the local time to epoch millis in the system default zone, the unit of
        // triggerAtMs.
        assertEquals(fajr.atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli(), alarm.triggerAtMs)
    }
    /** An offset cancelled in the reminder's dialog is not saved by a later Save. */
    @Test
    fun cancelledPreAdhanOffsetIsNotSavedLater() {
        // Fajr's offset as stored before the test; Cancel must leave it unchanged.
        val fajr = AppPreferences.getPreAdhanOffset(app.model.Prayer.FAJR)
        fun reminderDialog(): AlertDialog {
            click(R.id.menu_pre_adhan_notification)
            return (settings().childFragmentManager.findFragmentByTag("pre_adhan") as androidx.fragment.app.DialogFragment).dialog as AlertDialog
        }
        fun pickMin15(dialog: AlertDialog, row: Int) {
            dialog.findViewById<View>(row)!!.performClick()
            idle()
            (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, app.model.PreAdhanOffset.MIN15.ordinal, 0L)
        }
        val first = reminderDialog()
        pickMin15(first, R.id.namaz1_name)
        // Cancel discards the fajr pick. The reminder is then opened afresh, and its Save stores
        // only the zuhr pick.
        first.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        val second = reminderDialog()
        pickMin15(second, R.id.namaz2_name)
        second.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(app.model.PreAdhanOffset.MIN15, AppPreferences.getPreAdhanOffset(app.model.Prayer.ZUHR))
        // Fajr still has its first value, so the cancelled pick did not ride along with the later
        // Save.
        assertEquals(fajr, AppPreferences.getPreAdhanOffset(app.model.Prayer.FAJR))
    }
    @Test
    fun duhaRowTurnsTheAlertOnWithItsAlarmAndOff() {
        val context = activity.application
        allowAlarms()
        val row = activity.findViewById<android.widget.CompoundButton>(R.id.menu_alert_on_duha_prayer)
        val alarms = shadowOf(context.getSystemService(android.app.AlarmManager::class.java))
        // Gives null when no alarm targets DuhaReceiver, and also when more than one does.
        fun duhaAlarm() = alarms.scheduledAlarms.singleOrNull {
            shadowOf(it.operation).savedIntent.component!!.className == com.brarobex.notifications.duha.DuhaReceiver::class.java.name }
        // The first click turns both the row and the preference on.
        click(R.id.menu_alert_on_duha_prayer)
        assertTrue(row.isChecked && AppPreferences.duhaEnabled)
        runJob(com.brarobex.notifications.duha.SetDuhaService::class.java)
        // The alarm fires at the time stored in duhaTimestamp.
        assertEquals(AppPreferences.duhaTimestamp, duhaAlarm()!!.triggerAtMs)
        click(R.id.menu_alert_on_duha_prayer)
        // The second click turns both off and removes the alarm, with no job run in between.
        assertTrue(!row.isChecked && !AppPreferences.duhaEnabled && duhaAlarm() == null)
    }

    @Test
    fun paidThemeOpensThePaywallWhileTheFreeOneApplies() {
        click(R.id.menu_theme)
        val themes = settings().childFragmentManager.findFragmentByTag("app_theme") as androidx.fragment.app.DialogFragment
        themes.dialog!!.findViewById<View>(R.id.item_theme_sahara).performClick()
        idle()
        // Tapping Sahara while unpaid opens the paywall and leaves the theme at DEFAULT.
        assertTrue(themes.childFragmentManager.findFragmentByTag("PaywallDialog") is dialogs.PaywallBotDialog)
        assertEquals(app.model.AlarmTheme.DEFAULT, AppPreferences.appTheme)
        // from a paid theme chosen earlier, the free one applies and the app restarts on it
        AppPreferences.appTheme = app.model.AlarmTheme.SAHARA
        themes.dialog!!.findViewById<View>(R.id.item_theme_default).performClick()
        idle()
        assertEquals(app.model.AlarmTheme.DEFAULT, AppPreferences.appTheme)
        // A restart shows up as the process restarter's activity being started.
        assertEquals(com.jakewharton.processphoenix.ProcessPhoenix::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun languageIsAppliedAndTheAppRestartsInIt() {
        val system = java.util.Locale.getDefault()
        // The JVM's default locale and a copy of the device configuration, put back later so the
        // restart begins from the device's own settings.
        val device = android.content.res.Configuration(activity.application.resources.configuration)
        // finally restores the default locale even when an assertion fails, so later tests are not
        // left in Russian.
        try {
            click(R.id.menu_language)
            (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, AppPreferences.supportedLanguages.indexOf("ru"), 0L)
            // A full second of idling lets the language apply and the restart be requested.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            assertEquals("ru", AppPreferences.appLanguage)
            assertEquals("ru", activity.resources.configuration.locales[0].language)
            assertEquals(com.jakewharton.processphoenix.ProcessPhoenix::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
            // the old process ends; the restarted one starts on the device's language and configuration, and on the chosen Russian
            controller.pause().stop().destroy()
            java.util.Locale.setDefault(system)
            activity.application.resources.updateConfiguration(device, activity.application.resources.displayMetrics)
            clearProcessSingletons()
            // The database manager is set up again after the clear, so the new activity can read
            // cities.
            app.database.DatabaseManager.initialize(activity.application)
            controller = Robolectric.buildActivity(MainActivity::class.java).setup()
            activity = controller.get()
            openPanel()
            // Resources under a Russian locale built on the device configuration; they give the
            // strings that the restarted screens should show.
            val ru = activity.createConfigurationContext(android.content.res.Configuration(device).apply { setLocale(java.util.Locale("ru")) }).resources
            assertEquals(ru.getString(R.string.tab_main_show_all), activity.findViewById<android.widget.TextView>(R.id.text_show_all).text.toString())
            val names = ru.getStringArray(R.array.namaz_names).toList() + ru.getString(R.string.sunrise) + ru.getString(R.string.midnight)
            // The first event's name must be a Russian prayer name, or the Russian for sunrise or
            // midnight.
            assertTrue(activity.findViewById<android.widget.TextView>(R.id.event_1name).text.toString() in names)
            val asr = activity.findViewById<ViewGroup>(R.id.menu_asr_calculation_method)
            val asrNames = ru.getStringArray(R.array.asr_calculation_methods)
            // At least one TextView child of the asr row must show a Russian asr method name.
            assertTrue((0 until asr.childCount).any { (asr.getChildAt(it) as? android.widget.TextView)?.text?.toString() in asrNames })
        } finally {
            java.util.Locale.setDefault(system)
        }
    }
    @Test
    fun proItemsOpenThePaywallWhileUnpaid() {
        // Each row is clicked, checked to stay unticked with the paywall open, and the paywall is
        // closed before the next row.
        for (id in listOf(R.id.switch_fajr_alarm, R.id.switch_sunrise_notification, R.id.menu_post_adhan_notification,
                R.id.switch_use_push, R.id.menu_friday_silence, R.id.switch_midnight_notification)) {
            click(id)
            // the row doesn't switch itself on behind the paywall
            assertTrue(!activity.findViewById<android.widget.CompoundButton>(id).isChecked)
            val paywall = settings().childFragmentManager.findFragmentByTag("PaywallDialog")
            // The message names the row's resource entry, so a failure shows which row missed the
            // paywall.
            assertTrue(activity.resources.getResourceEntryName(id), paywall is dialogs.PaywallBotDialog)
            (paywall as dialogs.PaywallBotDialog).dismissNow()
        }
        // None of the six preferences was turned on.
        assertEquals(listOf(false, false, false, false, false, false), listOf(AppPreferences.isFajrAlarmEnabled,
            AppPreferences.isSunriseNotificationEnabled, AppPreferences.isPostAdhanNotificationEnabled,
            AppPreferences.pushAlarms, AppPreferences.fridaySilenceEnabled, AppPreferences.midnightEnabled))
    }
    @Test
    fun preAdhanSavedWithEveryOffsetOffSwitchesItselfOff() {
        click(R.id.menu_pre_adhan_notification)
        // Opening the reminder turns the preference on before any offset is chosen.
        assertTrue(AppPreferences.isPreAdhanNotificationEnabled)
        val dialog = settings().childFragmentManager.findFragmentByTag("pre_adhan") as androidx.fragment.app.DialogFragment
        (dialog.dialog as AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // Saved with no offset picked, the preference turns itself off again.
        assertTrue(!AppPreferences.isPreAdhanNotificationEnabled)
    }

    @Test
    fun cancellingTheSoundListGoesBackToTheSoundItOpenedWith() {
        val sounds = soundList(R.id.namaz5_name)
        sounds.dialog!!.findViewById<View>(R.id.birds).performClick()
        // A tap alone stores the sound at once, before any button is pressed.
        assertEquals(app.model.AzanSound.BIRDS, AppPreferences.getAdhanSound(app.model.Prayer.ISHA))
        sounds.dialog!!.cancel()
        idle()
        // Cancelling the dialog, with no button pressed, restores DEFAULT, the sound the list
        // opened with.
        assertEquals(app.model.AzanSound.DEFAULT, AppPreferences.getAdhanSound(app.model.Prayer.ISHA))
    }
}
