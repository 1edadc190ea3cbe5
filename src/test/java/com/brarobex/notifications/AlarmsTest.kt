/*
 * Runs the app's alarm chains end to end on Robolectric. Each chain starts with a Set*Service job
 * that reads the current city (chosen through the repository by `chooseCity`) and schedules one
 * alarm. The test finds that alarm in the AlarmManager shadow, compares its trigger time with
 * times derived from the city's prayer days, and fires it. The registered receiver then posts a
 * notification or starts a service and asks for its job again, so the next alarm can be checked.
 * Manifest receivers are registered by hand in setUp. `alarmFor` expects exactly one alarm per
 * receiver class, so each test relies on the fresh state setUp builds.
 */
package com.brarobex.notifications

import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.app.job.JobScheduler
import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import androidx.test.core.app.ApplicationProvider
import app.database.DatabaseManager
import app.database.SQLiteHelper
import app.prefs.AppPreferences
import com.brarobex.city.City
import app.repository.RepositoryImpl
import app.model.PrayerTimeType
import com.brarobex.clearProcessSingletons
import com.brarobex.forgetEarlierJobSchedulers
import com.brarobex.runJob
import com.brarobex.waitUntil
import com.brarobex.notifications.adhan.AdhanReceiver
import com.brarobex.notifications.adhan.PlayAdhanForeground
import com.brarobex.notifications.dua.SetDuaService
import com.brarobex.notifications.fajrAlarm.FajrAlarmForeground
import com.brarobex.notifications.fajrAlarm.FajrAlarmReceiver
import com.brarobex.notifications.fajrAlarm.FajrAlarmStopReceiver
import com.brarobex.notifications.fajrAlarm.SetFajrAlarmService
import com.brarobex.notifications.salawat.SetSalawatService
import com.brarobex.notifications.adhan.SetAdhanService
import brarobex.schedule.PrayerDay
import app.model.Prayer
import app.model.PreAdhanOffset
import com.brarobex.R
import com.brarobex.notifications.alkahf.AlKahfReceiver
import com.brarobex.notifications.alkahf.SetAlKahfService
import com.brarobex.notifications.dua.DuaReceiver
import com.brarobex.notifications.duha.DuhaReceiver
import com.brarobex.PushReceiver
import com.brarobex.WidgetSmall
import com.brarobex.general.receivers.AppUpdateReceiver
import com.brarobex.general.services.restartWidget.RestartWidgetService
import stubs.StubServer
import com.brarobex.notifications.notification_widget.NotificationWidgetService
import com.google.firebase.messaging.RemoteMessage
import com.brarobex.notifications.duha.DuhaSnoozeReceiver
import com.brarobex.notifications.holiday.HolidayReceiver
import com.brarobex.notifications.holiday.SetHolidayService
import com.brarobex.notifications.tahajjud.TahajjudAlarmReceiver
import com.brarobex.notifications.tahajjud.TahajjudForegroundService
import com.brarobex.notifications.tahajjud.TahajjudStopReceiver
import com.brarobex.notifications.duha.SetDuhaService
import com.brarobex.notifications.fridaysilance.FridaySilenceReceiver
import com.brarobex.notifications.fridaysilance.SetFridaySilenceService
import com.brarobex.notifications.hadith.HadithReceiver
import com.brarobex.notifications.hadith.SetHadithService
import com.brarobex.notifications.midnight.MidnightReceiver
import com.brarobex.notifications.midnight.SetMidnightService
import com.brarobex.notifications.postadhan.PostAdhanReceiver
import com.brarobex.notifications.postadhan.SetPostAdhanService
import com.brarobex.notifications.preadhan.PreAdhanReceiver
import com.brarobex.notifications.preadhan.SetPreAdhanService
import com.brarobex.notifications.salawat.SalawatReceiver
import com.brarobex.notifications.sunrise.SetSunriseService
import com.brarobex.notifications.sunrise.SunriseReceiver
import java.time.DayOfWeek
import java.time.LocalDate
import java.util.TimeZone
import com.brarobex.entity.namaz.Asr
import com.brarobex.notifications.database.DatabaseTimestampReceiver
import com.brarobex.notifications.database.DatabaseTimestampService
import com.brarobex.notifications.salatAlDuha.SalatAlDuhaReceiver
import com.brarobex.notifications.salawat.SalawatAlarmReceiver
import com.brarobex.notifications.salawat.SalawatAlarmService
import com.brarobex.utils.DateUtils
import java.time.Duration
import java.time.LocalDateTime
import java.time.chrono.HijrahDate
import java.time.temporal.ChronoField
import java.time.temporal.ChronoUnit
import com.brarobex.model.datasources.local.entity.HolidayEntity
import java.time.ZoneId
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowMediaPlayer

/**
 * The alarm chains as the app joins them: a Set*Service job reads the current city, the alarm
 * manager holds the next time, its broadcast reaches the manifest's receiver.
 */
@RunWith(RobolectricTestRunner::class)
class AlarmsTest {

    /**
     * The application context used for every broadcast, service start and preference read.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * A getter, so each use reads the shadow's current list of scheduled alarms.
     */
    private val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java))

    @Before
    fun setUp() {
        // Makes canScheduleExactAlarms answer true, so scheduling goes through without the
        // exact-alarm permission prompt.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        // Robolectric registers no manifest receivers when given only the resources apk: these
        // stand as the manifest declares them
        listOf(AdhanReceiver(), FajrAlarmReceiver(), FajrAlarmStopReceiver(), PreAdhanReceiver(), PostAdhanReceiver(), MidnightReceiver(),
            SunriseReceiver(), DuaReceiver(), DuhaReceiver(), HadithReceiver(), SalawatReceiver(), AlKahfReceiver(),
            FridaySilenceReceiver(), DuhaSnoozeReceiver(), HolidayReceiver(), TahajjudAlarmReceiver(), TahajjudStopReceiver()).forEach { app.registerReceiver(it, android.content.IntentFilter()) }
        // Boot and package-replaced are implicit broadcasts, so these two receivers need action
        // filters to get them.
        app.registerReceiver(BootReceiver(), android.content.IntentFilter(Intent.ACTION_BOOT_COMPLETED))
        app.registerReceiver(AppUpdateReceiver(), android.content.IntentFilter(Intent.ACTION_MY_PACKAGE_REPLACED))
        // Run in this order before the database and job scheduler set-up, so each test starts from
        // the same state.
        clearProcessSingletons()
        DatabaseManager.initialize(app)
        forgetEarlierJobSchedulers()
    }

    /** The user's choice of city (Cairo), as the city screens make it. */
    private fun chooseCity(): City {
        // Mirrors the city screens: it waits for the first load, then sets and awaits city 10.
        val repository = RepositoryImpl.getInstance(app)
        // its first load (the stored city, then the favourites) ends before the choice
        runBlocking { withTimeout(60_000) { repository.getFavoriteCities().first { it != null } } }
        // findCityById suspends. The `!!` fails at once if id 10 is not in the city database.
        repository.setCurrentCity(runBlocking { SQLiteHelper.findCityById(10) }!!)
        // Returns the City the flow emitted. Its prayerDays are what the tests compute expected
        // trigger times from.
        return runBlocking { withTimeout(60_000) { repository.getCurrentCity().first { it?.id == 10 } } }!!
    }

    /**
     * Matches alarms by the component of the intent inside their PendingIntent. single() fails on
     * zero or several, so a chain that scheduled twice, or not at all, is caught.
     */
    private fun alarmFor(receiver: Class<*>) =
        alarms.scheduledAlarms.single { shadowOf(it.operation).savedIntent.component!!.className == receiver.name }

    /**
     * A getter over NotificationManager's shadow. Notifications are looked up by the ids their
     * receivers post under.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))
    /**
     * Runs due main-looper tasks, such as receiver callbacks after a broadcast or a fired alarm.
     */
    private fun idle() = shadowOf(android.os.Looper.getMainLooper()).idle()

    @Test
    fun adhanIsSetForTheCitysNextPrayerThenFiresAndSetsTheNext() {
        val city = chooseCity()
        val now = LocalDateTime.now()
        // Every day's times except sunrise and midnight, with missing ones dropped by mapNotNull.
        // The earliest one after now is the expected trigger. min() throws if none is later than
        // now.
        val next = city.prayerDays.flatMap { day ->
            PrayerTimeType.values().filter { it != PrayerTimeType.SUNRISE && it != PrayerTimeType.MIDNIGHT }
                .mapNotNull { day.getDateTime(it)?.time }
        }.filter { it.isAfter(now) }.min()

        SetAdhanService.startScheduling(app)
        // The job has to run before an alarm exists for alarmFor to find.
        runJob(SetAdhanService::class.java)
        val alarm = alarmFor(AdhanReceiver::class.java)
        // The expected local time is turned into epoch milliseconds in the system zone, the unit
        // triggerAtMs uses.
        assertEquals(next.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(), alarm.triggerAtMs)

        // fired on time: the adhan notification, the player, and the following adhan is asked for
        alarms.fireAlarm(alarm)
        // Delivers the fired alarm's broadcast to AdhanReceiver.
        idle()
        // Looked up by the id the adhan notification is posted under.
        val posted = notifications.getNotification(21027)
        // Only the part after the first space is checked, e.g. "Asr in Cairo" gives "in Cairo", so
        // the prayer's name in front does not matter.
        assertEquals("in " + city.name, posted.extras.getCharSequence("android.title").toString().substringAfter(" "))
        // nextStartedService returns the most recent startService intent. Here that must be the
        // adhan player.
        assertEquals(PlayAdhanForeground::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        runJob(SetAdhanService::class.java)
        // After the rescheduling job, the new alarm's time is the first of the stored adhan
        // timestamps.
        assertEquals(AppPreferences.readAdhanTimestamps()[0], alarmFor(AdhanReceiver::class.java).triggerAtMs)
    }

    /** A reminder: how the settings turn it on, its job, its receiver, its notification and its next time. */
    private class Reminder(
        val enable: () -> Unit, val start: (Context) -> Unit, val service: Class<out JobIntentService>, val receiver: Class<*>,
        val id: Int?, val title: String?, val next: (List<PrayerDay>, LocalDateTime) -> ClosedRange<LocalDateTime>,
    )

    /**
     * Local date-time to epoch milliseconds in the system zone, to compare with triggerAtMs.
     */
    private fun LocalDateTime.ms() = atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()

    /** The first of each day's times after now. */
    private fun first(days: List<PrayerDay>, now: LocalDateTime, times: (PrayerDay) -> List<LocalDateTime?>) =
        days.flatMap(times).filterNotNull().filter { it.isAfter(now) }.min().let { it..it }

    /**
     * Null when the day has no time of that type.
     */
    private fun PrayerDay.at(type: PrayerTimeType) = getDateTime(type)?.time
    /**
     * Keeps the time only on Fridays and returns null otherwise, so `first` drops every other day.
     */
    private fun PrayerDay.friday(time: LocalDateTime?) = time.takeIf { date.dayOfWeek == DayOfWeek.FRIDAY }

    @Test
    fun eachReminderIsSetForTheCitysNextTimeThenFiresItsNotificationAndSetsTheNext() {
        val city = chooseCity()
        // A shorthand for resource strings in the expected titles.
        val s = { id: Int -> app.getString(id) }
        // A `next` range is a single instant for fixed times. For the hadith reminder it is a
        // window, because its minute is random.
        val reminders = listOf(
            Reminder({ AppPreferences.isPreAdhanNotificationEnabled = true; AppPreferences.setPreAdhanOffset(Prayer.ASR, PreAdhanOffset.MIN15) },
                SetPreAdhanService::enqueueWork, SetPreAdhanService::class.java, PreAdhanReceiver::class.java, 59047, s(R.string.notification_pre_adhan_title),
            ) { days, now -> first(days, now) { listOf(it.at(PrayerTimeType.ASR)?.minusMinutes(15)) } },
            Reminder({ AppPreferences.isPostAdhanNotificationEnabled = true }, SetPostAdhanService::enqueue, SetPostAdhanService::class.java,
                PostAdhanReceiver::class.java, 59048, s(R.string.notification_post_adhan_title),
            ) { days, now -> first(days, now) { d ->
                listOf(PrayerTimeType.ZUHR, PrayerTimeType.ASR, PrayerTimeType.MAGHRIB, PrayerTimeType.ISHA).map { d.at(it)!! }.zipWithNext { a, b -> a.plusMinutes(ChronoUnit.MINUTES.between(a, b) / 2) }
            } },
            Reminder({ AppPreferences.midnightNotificationEnabled = true }, SetMidnightService::enqueue, SetMidnightService::class.java,
                MidnightReceiver::class.java, 1915, "\uD83C\uDF03 " + s(R.string.notification_midnight_title),
            ) { days, now -> first(days, now) { listOf(it.date.plusDays(if (it.midnight!!.hour < 12) 1 else 0).atTime(it.midnight).minusMinutes(20)) } },
            Reminder({ AppPreferences.sunriseNotificationEnabled = true }, SetSunriseService::scheduleRetry, SetSunriseService::class.java,
                SunriseReceiver::class.java, 1914, "\uD83C\uDF05 " + s(R.string.notification_sunrise_title),
            ) { days, now -> first(days, now) { listOf(it.at(PrayerTimeType.SUNRISE)) } },
            Reminder({}, SetDuaService::scheduleNext, SetDuaService::class.java, DuaReceiver::class.java, 9836, s(R.string.notification_dua_title),
            ) { days, now -> first(days, now) { listOf(it.friday(it.at(PrayerTimeType.MAGHRIB)?.minusHours(1))) } },
            Reminder({ AppPreferences.duhaEnabled = true }, SetDuhaService::scheduleNext, SetDuhaService::class.java, DuhaReceiver::class.java,
                9837, app.getString(R.string.notification_duha_title, city.name),
            ) { days, now -> first(days, now) { d ->
                // duhaOffset per cent of the way from 20 min after sunrise to 10 min before zuhr
                val from = d.at(PrayerTimeType.SUNRISE)!!.plusMinutes(20)
                // Worked example: sunrise 06:00 gives a start of 06:20, and zuhr 12:00 gives an
                // end of 11:50, a span of 19800 s. With duhaOffset 50 the offset is 9900 s, giving
                // 09:05, and withSecond(0) drops any seconds. The division is integer division
                // after the multiplication.
                listOf(from.plusSeconds(Duration.between(from, d.at(PrayerTimeType.ZUHR)!!.minusMinutes(10)).seconds * AppPreferences.duhaOffset / 100).withSecond(0))
            } },
            Reminder({ AppPreferences.hadithNotificationEnabled = true }, SetHadithService::enqueue, SetHadithService::class.java,
                HadithReceiver::class.java, 0xE69B, s(R.string.hadith),
            ) { days, now ->
                // a random minute from sunrise to maghrib of the first day after the last hadith (or in 15 min)
                val day = days.first { it.date.isAfter(AppPreferences.hadithNotificationLast) && it.at(PrayerTimeType.MAGHRIB)!!.isAfter(now) }
                // Example: now 14:00, sunrise 06:00, maghrib 18:00 gives 13:58..18:00. The bounds
                // stay around now when sunrise is past or maghrib is close, with two minutes of
                // slack before and fifteen after.
                maxOf(day.at(PrayerTimeType.SUNRISE)!!, now.minusMinutes(2))..maxOf(day.at(PrayerTimeType.MAGHRIB)!!, now.plusMinutes(15))
            },
            Reminder({ AppPreferences.legacy.setSalaeatOnFridaysEnabled(false) }, SetSalawatService::enqueueWork, SetSalawatService::class.java,
                SalawatReceiver::class.java, 59027, null,
            ) { days, now -> first(days, now) { d -> (9..18).map { d.date.atTime(it, 0) } } }, // hourly from 8:00 to 18:00 by default
            // Al-Kahf and the Friday silence act only near their time (their firing is tested apart)
            Reminder({ AppPreferences.isAlkahfEnabled = true }, SetAlKahfService::incrementAndSchedule, SetAlKahfService::class.java,
                AlKahfReceiver::class.java, null, null,
            ) { days, now -> first(days, now) { listOf(it.friday(it.at(PrayerTimeType.ZUHR))) } },
            Reminder({ AppPreferences.isFridaySilenceEnabled = true }, SetFridaySilenceService::schedule, SetFridaySilenceService::class.java,
                FridaySilenceReceiver::class.java, null, null,
            ) { days, now -> first(days, now) { listOf(it.friday(it.at(PrayerTimeType.ZUHR)?.minusMinutes(30))) } },
        )
        // Reminders run in list order against the same alarm manager. This works because each one
        // has its own receiver class for alarmFor to pick out.
        for (r in reminders) {
            val name = r.receiver.simpleName
            r.enable()
            // Each `start` is the entry point the app uses for that reminder, taking only a
            // Context.
            r.start(app)
            runJob(r.service)
            val alarm = alarmFor(r.receiver)
            // The `next` range is converted to an inclusive range of milliseconds, and the
            // receiver's simple name labels the failure.
            assertTrue(name, alarm.triggerAtMs in r.next(city.prayerDays, LocalDateTime.now()).let { it.start.ms()..it.endInclusive.ms() })
            // Al-Kahf and the Friday silence have no notification id here, so only their
            // scheduling is checked.
            if (r.id == null) continue

            // Delivers the alarm's PendingIntent broadcast to the registered receiver.
            alarms.fireAlarm(alarm)
            idle()
            // The title may be null. It is compared only when an expected title is given, which
            // salawat lacks.
            val title = notifications.getNotification(r.id).extras.getCharSequence("android.title")?.toString()
            if (r.title != null) assertEquals(name, r.title, title)
            // the receiver asked for the following one
            runJob(r.service)
            // Recomputed with a new `now`, so the range expects the occurrence after the one just
            // fired.
            assertTrue(name, alarmFor(r.receiver).triggerAtMs in r.next(city.prayerDays, LocalDateTime.now()).let { it.start.ms()..it.endInclusive.ms() })
        }
    }

    @Test
    fun fridaySilenceTurnsDoNotDisturbOnForItsWindowAndItsActionTurnsItOff() {
        chooseCity()
        AppPreferences.isFridaySilenceEnabled = true
        val manager = app.getSystemService(NotificationManager::class.java)
        // Without policy access, the interruption filter could not be changed by the receiver.
        shadowOf(manager).setNotificationPolicyAccessGranted(true)
        SetFridaySilenceService.schedule(app)
        runJob(SetFridaySilenceService::class.java)
        // The scheduled alarm's time is the one the job stored.
        assertEquals(AppPreferences.fridaySilenceStartTimestamp, alarmFor(FridaySilenceReceiver::class.java).triggerAtMs)

        // its alarm on time (here the window starts now): silence, its notice, and the alarm that ends it 90 min on
        val start = System.currentTimeMillis().also { AppPreferences.fridaySilenceStartTimestamp = it }
        // The broadcast's timestamp equals the stored start, so the receiver treats it as on time.
        app.sendBroadcast(Intent(app, FridaySilenceReceiver::class.java).putExtra("timestamp", start))
        idle()
        assertEquals(NotificationManager.INTERRUPTION_FILTER_NONE, manager.currentInterruptionFilter)
        // The end alarm is set 90 minutes plus 100 ms after the start. For example, a start of
        // 1_000 gives 1_000 + 5_400_000 + 100 = 5_401_100.
        assertEquals(start + 90 * 60_000 + 100, alarmFor(FridaySilenceReceiver::class.java).triggerAtMs)
        // The notice has exactly one action. Sending it turns silence off and removes the notice.
        notifications.getNotification(1916).actions.single().actionIntent.send()
        idle()
        assertEquals(NotificationManager.INTERRUPTION_FILTER_ALL, manager.currentInterruptionFilter)
        assertNull(notifications.getNotification(1916))
        runJob(SetFridaySilenceService::class.java) // the next Friday's is asked for
    }

    @Test
    fun duhaSnoozeSetsTheReminderAgainFromNow() {
        AppPreferences.duhaEnabled = true
        // The broadcast below carries the stored timestamp, so the receiver acts and posts its
        // notification.
        val due = System.currentTimeMillis().also { AppPreferences.duhaTimestamp = it }
        app.sendBroadcast(Intent(app, DuhaReceiver::class.java).putExtra("timestamp", due))
        idle()
        // The lower bound is taken before the snooze and truncated to the minute. The upper bound
        // is taken afterwards, so the check holds however long the snooze takes.
        val before = LocalDateTime.now().plusMinutes(30).withSecond(0).withNano(0)
        // The snooze action is picked out by its title among the notification's actions.
        notifications.getNotification(9837).actions.single { it.title == app.getString(R.string.notification_duha_snooze_30) }.actionIntent.send()
        idle()
        val at = alarmFor(DuhaReceiver::class.java).triggerAtMs
        assertTrue(at in before.ms()..LocalDateTime.now().plusMinutes(30).ms())
        // The stored duha time and the alarm's trigger are the same instant.
        assertEquals(AppPreferences.duhaTimestamp, at)
        assertNull(notifications.getNotification(9837))
    }

    /** The duha alert's default sound, as the settings hand it to its notification, is the duha sound. */
    @Test
    fun duhaDefaultSoundIsTheDuhaSound() {
        // The default sound's URI ends in a resource id.
        val sound = com.brarobex.ui.dialogs.AlDuhaSettingsDialog.DuhaAlertSound.DEFAULT.sound!!
        // getResourceName turns that id into "package:type/name", which must name the duha sound
        // file.
        assertEquals("com.brarobex:raw/duha_default", app.resources.getResourceName(sound.lastPathSegment!!.toInt()))
    }

    @Test
    fun tahajjudAlarmStartsItsPlayerWhoseDismissStopsIt() {
        val due = System.currentTimeMillis()
        AppPreferences.legacy.setTahajjudEnabled(true)
        AppPreferences.legacy.setTahajjudAlarmTime(due)
        app.sendBroadcast(Intent(app, TahajjudAlarmReceiver::class.java).putExtra("timestamp", due))
        idle()
        // Builds the player from the very intent the receiver started, then runs onCreate and
        // onStartCommand with start id 1.
        val player = Robolectric.buildService(TahajjudForegroundService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1).get()
        // The notification the service passed to startForeground.
        val shown = shadowOf(player).lastForegroundNotification
        assertEquals(app.getString(R.string.notification_tahajjud_title), shown.extras.getCharSequence("android.title").toString())
        shown.actions.single().actionIntent.send()
        idle()
        // The action's effect arrives as a new start intent. It is handed to the same instance
        // with start id 2, after which the service must have stopped itself.
        player.onStartCommand(shadowOf(app).nextStartedService, 0, 2)
        assertTrue(shadowOf(player).isStoppedBySelf)
    }

    @Test
    fun holidayReminderIsSetAtMaghribOfTheNextHolidayThenNamesIt() {
        val city = chooseCity()
        // a holiday of the user's, ten days on, with its notification on, as the holiday editor saves it
        val day = HijrahDate.now().plus(10, ChronoUnit.DAYS)
        // Creating the service gives access to its holidays data source, where the holiday is
        // saved as the editor would save it.
        val source = (Robolectric.buildService(SetHolidayService::class.java).create().get()).holidaysDataSource
        // Database work runs on the IO dispatcher and is awaited before the job runs.
        runBlocking(Dispatchers.IO) { source.saveHoliday(HolidayEntity().apply {
            name = "Feast"; notificationTitle = "The feast is tomorrow"; islamicMonth = day.get(ChronoField.MONTH_OF_YEAR)
            islamicDay = day.get(ChronoField.DAY_OF_MONTH); duration = 1; isMutable = true; isNotificationEnabled = true
        }) }
        SetHolidayService.enqueue(app)
        runJob(SetHolidayService::class.java)
        val now = LocalDateTime.now()
        // For each holiday whose date is among the city's prayer days, its maghrib. The earliest
        // one after now gives both the expected time and the holiday. minBy throws if none
        // remains.
        val (time, holiday) = runBlocking(Dispatchers.IO) { source.fetchHolidays(true) }
            .mapNotNull { h -> city.prayerDays.firstOrNull { it.date == h.date }?.at(PrayerTimeType.MAGHRIB)?.let { it to h } }
            .filter { it.first.isAfter(now) }.minBy { it.first }
        val alarm = alarmFor(HolidayReceiver::class.java)
        assertEquals(time.ms(), alarm.triggerAtMs)

        alarms.fireAlarm(alarm)
        // The notification is posted off the main thread, so the test polls, idling the main
        // looper between checks.
        waitUntil { notifications.getNotification(0x38B4) != null }
        assertEquals(holiday.notificationTitle, notifications.getNotification(0x38B4).extras.getCharSequence("android.title").toString())
        runJob(SetHolidayService::class.java)
    }

    @Test
    fun notificationBarWidgetStartedAtBootShowsTheNextPrayer() {
        val city = chooseCity()
        AppPreferences.notificationWidgetEnabled = true
        // An implicit broadcast, so it reaches the BootReceiver registered with the boot action.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        idle()
        // Takes started services off the shadow's queue until the widget service's intent turns
        // up. The sequence ends at the first null, and first() fails if the service was never
        // started.
        val start = generateSequence { shadowOf(app).nextStartedService }.first { it.component!!.className == NotificationWidgetService::class.java.name }
        Robolectric.buildService(NotificationWidgetService::class.java, start).create().startCommand(0, 1)
        // Waits for the notification to carry its custom view.
        waitUntil { notifications.getNotification(2)?.contentView != null }

        val now = LocalDateTime.now()
        val labels = mapOf(PrayerTimeType.FAJR to R.string.namaz_fajr, PrayerTimeType.SUNRISE to R.string.sunrise, PrayerTimeType.ZUHR to R.string.namaz_zuhr,
            PrayerTimeType.ASR to R.string.namaz_asr, PrayerTimeType.MAGHRIB to R.string.namaz_maghrib, PrayerTimeType.ISHA to R.string.namaz_isha)
        // The earliest of the six labelled times after now across all days. Sunrise counts here,
        // unlike in the adhan chain.
        val next = city.prayerDays.flatMap { d -> labels.keys.map { it to d.at(it)!! } }.filter { it.second.isAfter(now) }.minBy { it.second }.first
        // Inflates the RemoteViews into a throwaway FrameLayout parent so its TextViews can be
        // read.
        val shown = notifications.getNotification(2).contentView.apply(app, android.widget.FrameLayout(app))
        // The text starts with the prayer's label followed by a space.
        assertTrue(shown.findViewById<android.widget.TextView>(R.id.tv_nextNamaz).text.startsWith(app.getString(labels.getValue(next)) + " "))
    }

    @Test
    fun aPushOfEachTypeReachesItsReceiver() {
        // PushReceiver is a service here. Its onMessageReceived is called directly with built
        // messages.
        val push = Robolectric.buildService(PushReceiver::class.java).create().get()
        mapOf("sunrise" to SunriseReceiver::class.java, "midnight" to MidnightReceiver::class.java, "alkahf" to AlKahfReceiver::class.java,
            "preadhan" to PreAdhanReceiver::class.java, "tahajjud" to TahajjudAlarmReceiver::class.java, "dua" to DuaReceiver::class.java,
            "duha" to DuhaReceiver::class.java, "adhan" to AdhanReceiver::class.java, "fajralarm" to FajrAlarmReceiver::class.java,
            "salawat" to SalawatReceiver::class.java, "postadhan" to PostAdhanReceiver::class.java,
        ).forEach { (type, receiver) ->
            push.onMessageReceived(RemoteMessage.Builder("server").addData("type", type).addData("datetime", "2027-01-01T12:00:00Z").build())
            // The most recent broadcast the application sent, which is the one this push caused.
            val sent = shadowOf(app).broadcastIntents.last()
            assertEquals(type, receiver.name, sent.component!!.className)
            // The pushed datetime converted to epoch milliseconds, with the push type as the
            // failure message.
            assertEquals(type, 1_798_804_800_000L, sent.getLongExtra("timestamp", 0))
        }
        // one that reaches its receiver on its time acts: the sunrise notification
        AppPreferences.sunriseNotificationEnabled = true
        // Equal to the pushed time, so the sunrise receiver sees the broadcast as its own and
        // acts.
        AppPreferences.sunriseNotificationTimestamp = 1_798_804_800_000L
        push.onMessageReceived(RemoteMessage.Builder("server").addData("type", "sunrise").addData("datetime", "2027-01-01T12:00:00Z").build())
        idle()
        assertEquals("\uD83C\uDF05 " + app.getString(R.string.notification_sunrise_title), notifications.getNotification(1914).extras.getCharSequence("android.title").toString())
    }

    @Test
    fun theTimesSetAreSentForPushesWhenTheLastJobEndsAndOnlyWhenChanged() {
        val stub = StubServer.start()
        // The server is stopped in finally, even when an assertion fails.
        try {
            chooseCity()
            AppPreferences.pushAlarms = true
            AppPreferences.setPushToken("token-1")
            AppPreferences.saveAdhanTimestamps(listOf(1_000_000L)) // long past: not sent
            SetDuaService.scheduleNext(app)
            runJob(SetDuaService::class.java)
            runJob(SendPushScheduleService::class.java)
            // Instant.toString prints whole-minute times as "...:00Z". The replace turns, e.g.,
            // "T18:00:00Z" into "T18:00:00.000Z", the millisecond form the request body uses.
            val dua = java.time.Instant.ofEpochMilli(AppPreferences.duaTimestamp).toString().replace(":00Z", ":00.000Z")
            // Only the dua entry is sent. The past adhan timestamp is left out.
            assertEquals("[{\"date\":\"$dua\",\"type\":\"dua\"}]", stub.pushSchedules()["token-1"])
            // nothing changed: nothing sent again
            stub.pushSchedules().clear()
            SetDuaService.scheduleNext(app)
            runJob(SetDuaService::class.java)
            runJob(SendPushScheduleService::class.java)
            // The same dua time a second time leads to no request for this token.
            assertNull(stub.pushSchedules()["token-1"])
        } finally {
            stub.stop()
        }
    }

    @Test
    fun anAppUpdateRestartsTheUpdatesOfThePlacedWidgets() {
        AppPreferences.legacy.setWidgetSmallInstantiated(true)
        // Implicit, so it reaches the AppUpdateReceiver registered with this action.
        app.sendBroadcast(Intent(Intent.ACTION_MY_PACKAGE_REPLACED))
        idle()
        runJob(RestartWidgetService::class.java)
        // The exact list: any other scheduled alarm would fail the test.
        assertEquals(listOf(WidgetSmall::class.java.name), alarms.scheduledAlarms.map { shadowOf(it.operation).savedIntent.component!!.className })
    }

    @Test
    fun aLateAdhanWarnsOfTheBatteryUnlessTheClockWasJustTurned() {
        // Records the clock change on the broadcast below.
        app.registerReceiver(TurnClockReceiver(), android.content.IntentFilter(Intent.ACTION_TIME_CHANGED))
        // Twenty minutes in the past.
        val late = System.currentTimeMillis() - 20 * 60_000
        fun fire() {
            // The stored timestamp and prayer type match the broadcast, so the receiver treats it
            // as its own alarm, only late.
            AppPreferences.saveAdhanTimestamps(listOf(late))
            AppPreferences.setAdhanTypes(listOf(Prayer.ASR))
            app.sendBroadcast(Intent(app, AdhanReceiver::class.java).putExtra("timestamp", late))
            idle()
        }
        // A clock change just now, so the late adhan below is not blamed on the battery.
        app.sendBroadcast(Intent(Intent.ACTION_TIME_CHANGED))
        idle()
        fire()
        // No battery warning after a recent clock change.
        assertNull(notifications.getNotification(21028))
        AppPreferences.turnClockTimestamp = late // the clock turned long before
        // Now the clock change lies at the same instant as the late alarm.
        fire()
        // A late adhan posts no adhan notification.
        assertNull(notifications.getNotification(21027))
        // The only pending job is the adhan scheduler, asked for again by the receiver.
        assertEquals(SetAdhanService::class.java.name, app.getSystemService(JobScheduler::class.java).allPendingJobs.single().service.className)
        // This time the battery warning is posted.
        assertTrue(notifications.getNotification(21028) != null)
    }

    @Test
    fun aStaleAdhanAlarmIsIgnored() {
        AppPreferences.saveAdhanTimestamps(listOf(2_000_000_000_000L))
        app.sendBroadcast(Intent(app, AdhanReceiver::class.java).putExtra("timestamp", 1_999_000_000_000L))
        idle()
        assertNull(notifications.getNotification(21027))
        assertNull(shadowOf(app).nextStartedService)
        assertEquals(listOf(2_000_000_000_000L), AppPreferences.readAdhanTimestamps())
    }

    @Test
    fun fajrAlarmRingsAtItsOffsetBeforeFajrThenSetsItsStopAndTheNext() {
        val city = chooseCity()
        AppPreferences.setFajrAlarmEnabled(true)
        val now = LocalDateTime.now()
        // Fajr minus 15 minutes on each day. The earliest one still ahead is expected.
        val next = city.prayerDays.map { it.date.atTime(it.fajr).minusMinutes(15) }.filter { it.isAfter(now) }.min()

        SetFajrAlarmService.schedule(app)
        runJob(SetFajrAlarmService::class.java)
        val alarm = alarmFor(FajrAlarmReceiver::class.java)
        assertEquals(next.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(), alarm.triggerAtMs)

        // Delivers the alarm to FajrAlarmReceiver, which starts the player and schedules the stop.
        alarms.fireAlarm(alarm)
        idle()
        assertEquals(FajrAlarmForeground::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        val stop = alarmFor(FajrAlarmStopReceiver::class.java)
        // For example, a trigger at T gives a stop at T + 900_000 ms.
        assertEquals(alarm.triggerAtMs + 15 * 60_000, stop.triggerAtMs)
        // the stop, 15 min on, ends the player, which tells of the alarm missed at its time
        val player = Robolectric.buildService(FajrAlarmForeground::class.java).create().get()
        // Delivers the stop to FajrAlarmStopReceiver. The intent it starts is then handed to the
        // player below.
        alarms.fireAlarm(stop)
        idle()
        // The player gets the intent the stop receiver started, with start id 2.
        player.onStartCommand(shadowOf(app).nextStartedService, 0, 2)
        // The missed-alarm notice is dated at the alarm's own trigger time, not the stop's.
        assertEquals(alarm.triggerAtMs, notifications.getNotification(2401859).`when`)
        // the job asked for again stores and sets the next (the clock has not moved here)
        runJob(SetFajrAlarmService::class.java)
        // The clock has not moved, so the next stored fajr time is still this one.
        assertEquals(AppPreferences.fajrAlarmTimestamp, alarm.triggerAtMs)
    }

    @Test
    fun fajrAlarmStoppedFromItsNotificationEndsItsService() {
        // Every media source reports a 60 s duration and no preparation delay, so the player can
        // prepare and play.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        val player = Robolectric.buildService(FajrAlarmForeground::class.java,
            Intent(app, FajrAlarmForeground::class.java).setAction("actionStartFajrAlarm")).create().startCommand(0, 1).get()
        shadowOf(player).lastForegroundNotification.actions.single().actionIntent.send()
        idle()
        // The action's start intent is handed to the same player with start id 2.
        player.onStartCommand(shadowOf(app).nextStartedService, 0, 2)
        assertTrue(shadowOf(player).isStoppedBySelf)
    }

    @Test
    fun theDatabaseTimestampJobSetsItselfAgainForTomorrowAt13() {
        DatabaseTimestampService.enqueueWork(app, Intent(app, DatabaseTimestampService::class.java))
        runJob(DatabaseTimestampService::class.java)
        val at = LocalDate.now().plusDays(1).atTime(13, 0).ms()
        // A one-second window, at ≤ trigger < at + 1000, so the milliseconds of the scheduling
        // moment do not matter.
        assertTrue(alarmFor(DatabaseTimestampReceiver::class.java).triggerAtMs in at until at + 1000)
    }

    @Test
    fun theFridaySalawatFiredOnAnotherDaySetsTheNextFriday() {
        // a zone where today is not Friday; the Friday-only option is on by default
        val zone = listOf("Etc/GMT+12", "Etc/GMT-14").first { LocalDate.now(ZoneId.of(it)).dayOfWeek != DayOfWeek.FRIDAY }
        // The default zone is saved and restored in finally, because it is process-wide and would
        // affect later tests.
        val default = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone(zone))
        try {
            SalawatAlarmService.enqueueWork(app, Intent(app, SalawatAlarmService::class.java))
            runJob(SalawatAlarmService::class.java)
            // The expected time comes from the app's own DateUtils, called under the same zone.
            assertEquals(DateUtils.getAlarmTimeForSalawat(app), alarmFor(SalawatAlarmReceiver::class.java).triggerAtMs)
        } finally {
            TimeZone.setDefault(default)
        }
    }

    @Test
    fun theAdhanSetForAPrayerStoresTheIndexOfItsDay() {
        com.brarobex.notifications.namaz.AlarmHelper(app).startNextAlarm(Asr(LocalDateTime.of(2027, 3, 1, 15, 30)))
        // Zero-based: the day of the year minus one.
        assertEquals(59, com.brarobex.data.SettingsManager(app).scheduledPrayerDayIndex) // 1 March, day 60 of 2027
    }

    @Test
    fun theDuhaAlarmKeepsItsBroadcastUntilItsDayIsLoaded() {
        val receiver = SalatAlDuhaReceiver()
        app.registerReceiver(receiver, android.content.IntentFilter())
        app.sendBroadcast(Intent(app, SalatAlDuhaReceiver::class.java))
        idle()
        // wentAsync is true once goAsync was called and the pending result is still held.
        assertTrue(shadowOf(receiver).wentAsync())
    }

    @Test
    fun bootSchedulesWhatIsEnabled() {
        AppPreferences.setFajrAlarmEnabled(true) // salawat is on by default, sunrise and the others off
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        idle()
        // A set of the pending jobs' service class names, so order does not matter.
        val jobs = app.getSystemService(JobScheduler::class.java).allPendingJobs.map { it.service.className }.toSet()
        // Exact equality: a job for a feature that is off, or a missing one, fails the test.
        assertEquals(setOf(SetAdhanService::class.java, SetDuaService::class.java, SetFajrAlarmService::class.java, SetSalawatService::class.java).map { it.name }.toSet(), jobs)
    }
}
