/*
 * A Robolectric test that drives the how-to-pray activity against the app database for city 3. It
 * clears the process singletons, initializes the database, sets the city and waits for the
 * repository to load that city, in that order. It then reads today's row from the same table to
 * work out which prayer comes next. The expected highlighted box and step count come from that
 * prayer, so the test holds at any time of day. The activity is built only after this setup.
 */
package com.brarobex.ui.howtopray

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.database.DatabaseManager
import app.database.SQLiteHelper
import app.prefs.AppPreferences
import app.repository.RepositoryImpl
import com.brarobex.R
import com.brarobex.clearProcessSingletons
import com.brarobex.waitUntil
import guide.TutorialDialog
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate
import java.time.LocalTime

@RunWith(RobolectricTestRunner::class)
class HowToPrayActivityTest {

    /**
     * Opened by its intent, the walkthrough shows the position of the current city's next prayer; the first help tap
     * shows the tutorial; "next" goes through every step of every rakat to the end, where the help icon resets it.
     */
    @Test
    fun theWalkthroughOpensOnTheNextPrayerAndGoesToTheEnd() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        clearProcessSingletons()
        DatabaseManager.initialize(context)
        AppPreferences.currentCityId = 3
        val repository = RepositoryImpl.getInstance(context)
        // Blocks until the repository's current-city value is set, so the activity is built only
        // once city 3 has loaded.
        waitUntil { repository.getCurrentCity().value != null }

        // the next of today's five prayers in the city's table (past Isha: tomorrow's Fajr): Fajr is position 0 (2
        // rakats), Maghrib 2 (3 rakats), the others 1 (4 rakats)
        val today = runBlocking { SQLiteHelper.getPrayerDays(3) }
            .first { it.rawDate.month == LocalDate.now().monthValue && it.rawDate.day == LocalDate.now().dayOfMonth }
        // The `!!` needs all five of today's times to be present; `indexOfFirst` gives -1 once
        // Isha has passed, which the next line treats like Fajr.
        val next = listOf(today.rawFajr, today.rawZuhr, today.rawAsr, today.rawMaghrib, today.rawIsha)
            .indexOfFirst { it!!.toLocalTime().isAfter(LocalTime.now()) }
        // At 14:00 with Asr at 15:30, for example, `next` is 2, so the middle box (position 1) is
        // expected and the walk takes 28 taps.
        val (position, steps) = when (next) { -1, 0 -> 0 to 15; 3 -> 2 to 22; else -> 1 to 28 }

        val activity = Robolectric.buildActivity(HowToPrayActivity::class.java, Intent(context, HowToPrayActivity::class.java)).setup().get()
        // Runs the main-looper tasks posted during setup so the boxes' backgrounds are set before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle()
        val boxes = listOf(R.id.position0_box, R.id.position1_box, R.id.position2_box)
            .map { (activity.findViewById<View>(it).background as ColorDrawable).color }
        // For position 1 the expected colours are gradient, shadow, gradient: only the box of the
        // next prayer gets the shadow colour.
        assertEquals(boxes.indices.map { context.getColor(if (it == position) R.color.shadow else R.color.allPrayersGradient) }, boxes)

        val help = activity.findViewById<View>(R.id.help_icon)
        help.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // This cast fails the test if the help tap added no fragment under the tag "tutorial".
        val tutorial = activity.supportFragmentManager.findFragmentByTag("tutorial") as TutorialDialog
        assertTrue(tutorial.dialog!!.isShowing)
        // The dialog is dismissed and the looper idled before the stepping starts.
        tutorial.dismiss()
        shadowOf(Looper.getMainLooper()).idle()

        val title = activity.findViewById<TextView>(R.id.title_text)
        val nextButton = activity.findViewById<View>(R.id.next_button)
        val titles = mutableListOf<String>()
        // Each pass records the title on screen and then taps next, so the loop ends after the tap
        // that hides next, and `titles.size` counts the taps.
        while (nextButton.visibility == View.VISIBLE) {
            titles += title.text.toString()
            nextButton.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(steps, titles.size)
        assertEquals("Opening takbir", titles.first())
        assertEquals("Salam", titles.last())
        // At the end the navigation bar is INVISIBLE, not GONE, so it keeps its space in the
        // layout.
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.navigation).visibility)

        help.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Opening takbir", title.text.toString())
        assertEquals(View.VISIBLE, nextButton.visibility)
    }
}
