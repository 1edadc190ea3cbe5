/*
 * Tests open MainActivity's view pager on the tasbih counter page and the tahajjud alarm page,
 * then check the results in AppPreferences, AzanPreferences and Robolectric's shadows of the
 * vibrator, alarm manager and keyguard. Each test that starts a MainActivity records its
 * controller in started, and close tears it down after the test. Tests whose page plays a sound
 * first give ShadowMediaPlayer media info of 100 ms with no preparation delay.
 */
package com.brarobex.ui.fragments

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.Vibrator
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import app.prefs.AppPreferences
import app.settings.AzanPreferences
import com.brarobex.R
import com.brarobex.notifications.tahajjud.TahajjudAlarmReceiver
import com.brarobex.ui.activity.MainActivity
import com.brarobex.view.widgets.counter.PrayerBeads
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowMediaPlayer

/** MainActivity's pager pages 1 (tasbih counter) and 2 (tahajjud alarm). */
@RunWith(RobolectricTestRunner::class)
class MainPagesTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * The counter test opens two activities, and both are recorded here so that close can pause,
     * stop and destroy each one.
     */
    private val started = mutableListOf<org.robolectric.android.controller.ActivityController<MainActivity>>()

    // a page left started would go on writing its city's maghrib (the Hijri midnight) into later tests' settings
    @org.junit.After
    fun close() = started.forEach { it.pause().stop().destroy() }

    /**
     * Idling after the page switch runs the posted main-thread work, so the page's views are in
     * place before the caller looks them up.
     */
    private fun open(page: Int): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { started += it }.get()
        activity.findViewById<ViewPager>(R.id.prayerModesViewPager).currentItem = page
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /** Beads counted to the interval vibrate; reset and undo; the count outlives a restart. */
    @Test
    fun counterCountsToTheIntervalResetsUndoesAndKeepsItsCount() {
        // An offset of 3 sets the interval for this trace: clicks one and two stay silent, and the
        // third reaches the interval and vibrates.
        AppPreferences.setPrayerOffset(3)
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(100, 0) }
        val activity = open(1)
        val beads = activity.findViewById<PrayerBeads>(R.id.prayer_beads)
        val vibrator = shadowOf(context.getSystemService(Vibrator::class.java))
        repeat(3) {
            // only the bead that reaches the interval vibrates
            assertFalse(vibrator.isVibrating)
            beads.performClick()
            // Advancing the clock 300 ms lets each click's posted and delayed work run before the
            // next vibration check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        }
        assertTrue(vibrator.isVibrating)
        assertEquals(3, AppPreferences.beadCount)
        val cancel = activity.findViewById<View>(R.id.fabCancel)
        // The first tap resets the count from 3 to 0; the second tap on the same button restores
        // 3, acting as undo.
        cancel.performClick()
        assertEquals(0, AppPreferences.beadCount)
        cancel.performClick()
        assertEquals(3, AppPreferences.beadCount)

        // A fresh MainActivity reads the stored count, so its beads start at 3.
        assertEquals(3, open(1).findViewById<PrayerBeads>(R.id.prayer_beads).switchedBeadsCount)
    }

    /** The tahajjud switch sets the night alarm at the time the dial stored, and cancels it. */
    @Test
    fun tahajjudSwitchSetsAndCancelsTheAlarm() {
        // 3_600_000 ms is one hour: the bounds are now + 1 h and now + 5 h, and the stored alarm
        // at now + 2 h lies between them.
        val now = System.currentTimeMillis()
        // The shadow reports exact alarms as allowed before the switch schedules one.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        AzanPreferences(context).apply {
            setTahajjudIntervalLowerBound(now + 3_600_000)
            setTahajjudIntervalUpperBound(now + 5 * 3_600_000)
            setTahajjudAlarmTime(now + 2 * 3_600_000)
        }
        val switch = open(2).findViewById<SwitchCompat>(R.id.switchTahajjudSound)
        val alarms = shadowOf(context.getSystemService(AlarmManager::class.java))

        // Alarms are matched by the receiver class of their pending intent, so alarms set for
        // other receivers are not counted.
        fun tahajjudAlarms() = alarms.scheduledAlarms.filter {
            shadowOf(it.operation).savedIntent.component!!.className == TahajjudAlarmReceiver::class.java.name
        }
        switch.isChecked = true
        // The single matching alarm fires at the stored time, now + 2 h.
        assertEquals(AzanPreferences(context).tahajjudAlarmTime, tahajjudAlarms().single().triggerAtTime)

        switch.isChecked = false
        assertTrue(tahajjudAlarms().isEmpty())
    }

    /** The fired alarm opens the tahajjud page over the lock screen, once: a later resume stays where the user went. */
    @Test
    fun theFiredAlarmOpensTheTahajjudPageOverTheLockScreenOnce() {
        AzanPreferences(context).setTahajjudEnabled(true)
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(100, 0) }
        // The keyguard is locked, so the fired intent has to raise the page over the lock screen,
        // which turnScreenOn confirms.
        shadowOf(context.getSystemService(android.app.KeyguardManager::class.java)).setKeyguardLocked(true)
        val fired = Intent(context, MainActivity::class.java).putExtra("tahajjud_alarm_fire", true)
        val controller = Robolectric.buildActivity(MainActivity::class.java, fired).setup().also { started += it }
        shadowOf(Looper.getMainLooper()).idle()
        val activity = controller.get()
        val pager = activity.findViewById<ViewPager>(R.id.prayerModesViewPager)
        assertEquals(2, pager.currentItem)
        assertTrue(shadowOf(activity).turnScreenOn)
        // Once handled, the extra is no longer true on the activity's intent; this is why a later
        // resume leaves the page alone.
        assertFalse(activity.intent?.getBooleanExtra("tahajjud_alarm_fire", false) == true)

        // The user moves to page 0; after a pause and resume the pager stays there instead of
        // jumping back to page 2.
        pager.currentItem = 0
        controller.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, pager.currentItem)
    }
}
