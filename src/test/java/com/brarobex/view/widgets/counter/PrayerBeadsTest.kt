package com.brarobex.view.widgets.counter

import android.app.Activity
import android.os.Looper
import android.view.View
import app.prefs.AppPreferences
import com.brarobex.R
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer

/**
 * The tasbih beads as the counter page lays them out: each tap moves one bead, and the count that
 * reaches the interval is reported as the interval signal (the page's sound and vibration).
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class PrayerBeadsTest {

    @Test
    fun tapsCountBeadsAndSignalTheInterval() {
        AppPreferences.init(RuntimeEnvironment.getApplication())
        // The bead sound is a bundled clip; the shadow player plays any source for 100 ms.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(100, 0) }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val beads = PrayerBeads(activity, null)
        activity.setContentView(beads)
        beads.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        beads.layout(0, 0, 1080, 1920)
        beads.setInterval(3)
        val reports = mutableListOf<Pair<Int, Boolean>>()
        beads.setOnBeadSwitchListener { count, stopped -> reports.add(count to stopped) }

        repeat(4) {
            beads.switchBeads()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        }

        assertEquals(listOf(1 to false, 2 to false, 3 to true, 4 to false), reports)
        assertEquals(4, beads.switchedBeadsCount)
    }
}
