package com.brarobex.notifications

import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.app.job.JobScheduler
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
import com.brarobex.notifications.adhan.AdhanReceiver
import com.brarobex.notifications.adhan.PlayAdhanForeground
import com.brarobex.notifications.dua.SetDuaService
import com.brarobex.notifications.fajrAlarm.FajrAlarmForeground
import com.brarobex.notifications.fajrAlarm.FajrAlarmReceiver
import com.brarobex.notifications.fajrAlarm.FajrAlarmStopReceiver
import com.brarobex.notifications.fajrAlarm.SetFajrAlarmService
import com.brarobex.notifications.salawat.SetSalawatService
import com.brarobex.notifications.adhan.SetAdhanService
import java.time.LocalDateTime
import java.time.ZoneId
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager

/**
 * The alarm chains as the app joins them: a Set*Service job reads the current city, the alarm
 * manager holds the next time, its broadcast reaches the manifest's receiver.
 */
@RunWith(RobolectricTestRunner::class)
class AlarmsTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java))

    @Before
    fun setUp() {
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        // Robolectric registers no manifest receivers when given only the resources apk: these
        // stand as the manifest declares them
        listOf(AdhanReceiver(), FajrAlarmReceiver(), FajrAlarmStopReceiver()).forEach { app.registerReceiver(it, android.content.IntentFilter()) }
        app.registerReceiver(BootReceiver(), android.content.IntentFilter(Intent.ACTION_BOOT_COMPLETED))
        clearProcessSingletons()
        DatabaseManager.initialize(app)
        // and JobIntentService keeps the job scheduler of the first test's application
        (JobIntentService::class.java.getDeclaredField("sClassWorkEnqueuer").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /** The user's choice of city (Cairo), as the city screens make it. */
    private fun chooseCity(): City {
        val repository = RepositoryImpl.getInstance(app)
        // its first load (the stored city, then the favourites) ends before the choice
        runBlocking { withTimeout(20_000) { repository.getFavoriteCities().first { it != null } } }
        repository.setCurrentCity(runBlocking { SQLiteHelper.findCityById(10) }!!)
        return runBlocking { withTimeout(20_000) { repository.getCurrentCity().first { it?.id == 10 } } }!!
    }

    private fun alarmFor(receiver: Class<*>) =
        alarms.scheduledAlarms.single { shadowOf(it.operation).savedIntent.component!!.className == receiver.name }

    /** Runs an enqueued job as the job scheduler would, on its worker (here the test's thread). */
    private fun runJob(service: Class<out JobIntentService>) {
        val job = app.getSystemService(JobScheduler::class.java).allPendingJobs.single { it.service.className == service.name }
        app.getSystemService(JobScheduler::class.java).cancel(job.id)
        val instance = Robolectric.buildService(service).create().get()
        JobIntentService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java)
            .apply { isAccessible = true }.invoke(instance, Intent(app, service))
    }

    @Test
    fun adhanIsSetForTheCitysNextPrayerThenFiresAndSetsTheNext() {
        val city = chooseCity()
        val now = LocalDateTime.now()
        val next = city.prayerDays.flatMap { day ->
            PrayerTimeType.values().filter { it != PrayerTimeType.SUNRISE && it != PrayerTimeType.MIDNIGHT }
                .mapNotNull { day.getDateTime(it)?.time }
        }.filter { it.isAfter(now) }.min()

        SetAdhanService.startScheduling(app)
        runJob(SetAdhanService::class.java)
        val alarm = alarmFor(AdhanReceiver::class.java)
        assertEquals(next.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(), alarm.triggerAtMs)

        // fired on time: the adhan notification, the player, and the following adhan is asked for
        alarms.fireAlarm(alarm)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(21027)
        assertEquals("in " + city.name, posted.extras.getCharSequence("android.title").toString().substringAfter(" "))
        assertEquals(PlayAdhanForeground::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        runJob(SetAdhanService::class.java)
        assertEquals(AppPreferences.readAdhanTimestamps()[0], alarmFor(AdhanReceiver::class.java).triggerAtMs)
    }

    @Test
    fun aStaleAdhanAlarmIsIgnored() {
        AppPreferences.saveAdhanTimestamps(listOf(2_000_000_000_000L))
        app.sendBroadcast(Intent(app, AdhanReceiver::class.java).putExtra("timestamp", 1_999_000_000_000L))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertNull(shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(21027))
        assertNull(shadowOf(app).nextStartedService)
        assertEquals(listOf(2_000_000_000_000L), AppPreferences.readAdhanTimestamps())
    }

    @Test
    fun fajrAlarmRingsAtItsOffsetBeforeFajrThenSetsItsStopAndTheNext() {
        val city = chooseCity()
        AppPreferences.setFajrAlarmEnabled(true)
        val now = LocalDateTime.now()
        val next = city.prayerDays.map { it.date.atTime(it.fajr).minusMinutes(15) }.filter { it.isAfter(now) }.min()

        SetFajrAlarmService.schedule(app)
        runJob(SetFajrAlarmService::class.java)
        val alarm = alarmFor(FajrAlarmReceiver::class.java)
        assertEquals(next.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(), alarm.triggerAtMs)

        alarms.fireAlarm(alarm)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(FajrAlarmForeground::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        val stop = alarmFor(FajrAlarmStopReceiver::class.java)
        assertEquals(alarm.triggerAtMs + 30_000, stop.triggerAtMs)
        // the job asked for again stores and sets the next (the clock has not moved here)
        runJob(SetFajrAlarmService::class.java)
        assertEquals(AppPreferences.fajrAlarmTimestamp, alarm.triggerAtMs)
    }

    @Test
    fun bootSchedulesWhatIsEnabled() {
        AppPreferences.setFajrAlarmEnabled(true) // salawat is on by default, sunrise and the others off
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val jobs = app.getSystemService(JobScheduler::class.java).allPendingJobs.map { it.service.className }.toSet()
        assertEquals(setOf(SetAdhanService::class.java, SetDuaService::class.java, SetFajrAlarmService::class.java, SetSalawatService::class.java).map { it.name }.toSet(), jobs)
    }
}
