package com.brarobex

import android.content.Intent
import android.os.Looper
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.database.DatabaseManager
import app.database.SQLiteHelper
import app.prefs.AppPreferences
import androidx.viewpager2.widget.ViewPager2
import com.brarobex.ui.activity.MainActivity
import com.brarobex.ui.fragments.DefaultModeFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {
    private lateinit var controller: org.robolectric.android.controller.ActivityController<MainActivity>

    // a page left started would go on writing its city's maghrib (the Hijri midnight) into later tests' settings
    @org.junit.After
    fun close() = controller.pause().stop().destroy().let { }

    /** The screen's visible texts, printed, and the window as target/start-screen.png: what the start shows. */
    private fun show(activity: android.app.Activity) {
        fun texts(v: View): List<String> = when {
            v.visibility != View.VISIBLE -> emptyList()
            v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            v is TextView && v.text.isNotBlank() -> listOf(v.text.toString().replace("\n", " "))
            else -> emptyList()
        }
        println(texts(activity.window.decorView).joinToString("\n"))
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/start-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** The home screen starts the app through the manifest's launcher activity, on the current city's prayer times. */
    @Test
    fun launcherStartsOnTheCurrentCitysPrayerTimes() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val launch: Intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        assertEquals("com.brarobex.ui.activity.MainActivity", launch.component!!.className)
        clearProcessSingletons()
        DatabaseManager.initialize(context)
        AppPreferences.currentCityId = 3

        controller = Robolectric.buildActivity(MainActivity::class.java, launch).setup()
        val activity = controller.get()
        // the loading screen fades out once the city's data is ready (loaded on other threads: on a busy machine
        // that takes longer)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        waitUntil({ shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }) {
            activity.findViewById<View>(R.id.loading_container).visibility == View.GONE
        }
        show(activity)

        assertEquals("Saint Petersburg (RU)", activity.findViewById<TextView>(R.id.tvLocation).text.toString())
        // the big clock shows the next of today's times (or tomorrow's fajr) from the city's table
        val days = runBlocking { SQLiteHelper.getPrayerDays(3) }
        fun on(date: LocalDate) = days.first { it.rawDate.month == date.monthValue && it.rawDate.day == date.dayOfMonth }
        val today = on(LocalDate.now())
        val times = listOf(today.rawFajr, today.rawSunrise, today.rawZuhr, today.rawAsr, today.rawMaghrib, today.rawIsha, on(LocalDate.now().plusDays(1)).rawFajr)
            .map { it!!.toLocalTime().let { t -> "%02d:%02d".format(if (t.hour % 12 == 0) 12 else t.hour % 12, t.minute) } }
        val clock = activity.findViewById<TextView>(R.id.next_namaz_clock).text.toString().replace("\n", ":")
        assertTrue("$clock in $times", clock in times)

        // "Show all days" opens on today's page with its five prayer times
        activity.findViewById<View>(R.id.show_prayed_days).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val pager = activity.findViewById<ViewPager2>(R.id.viewpager_prayer_days)
        val main = activity.supportFragmentManager.fragments.first { it is DefaultModeFragment }
        val page = main.childFragmentManager.findFragmentByTag("f${pager.currentItem}")!!.requireView()
        val shown = listOf(R.id.fajr, R.id.zuhr, R.id.asr, R.id.maghrib, R.id.isha)
            .map { page.findViewById<View>(it).findViewById<TextView>(R.id.next_namaz_clock).text.toString() }
        val format = DateTimeFormatter.ofPattern("h:mm a", Locale.US)
        assertEquals(listOf(today.rawFajr, today.rawZuhr, today.rawAsr, today.rawMaghrib, today.rawIsha).map { it!!.toLocalTime().format(format) }, shown)
    }
}
