package com.brarobex

import android.hardware.Sensor
import android.hardware.SensorManager
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import app.database.DatabaseManager
import app.prefs.AppPreferences
import app.repository.RepositoryImpl
import com.brarobex.page.calendar.CalendarActivity
import com.brarobex.ui.activity.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSensor
import java.time.Duration

/** The ways in from the start, by touch, on a phone of 360 by 740 dp. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class ScreenWalkTest {
    private lateinit var controller: org.robolectric.android.controller.ActivityController<MainActivity>

    @After
    fun close() = controller.pause().stop().destroy().let { }

    private fun idle(millis: Long = 1000) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun opaque(view: View) = generateSequence(view) { it.parent as? View }.all { it.alpha > 0f }

    /**
     * A finger's tap through the window: the view must be shown, larger than 0 px and on the screen, and the touch
     * lands on its centre, so a view lying over it takes the tap instead.
     */
    private fun tap(view: View) {
        val name = view.resources.getResourceEntryName(view.id)
        val at = IntArray(2).also { view.getLocationOnScreen(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        assertTrue("$name is not shown", view.isShown && opaque(view))
        assertTrue("$name is ${view.width}x${view.height} px", view.width > 0 && view.height > 0)
        assertTrue("$name is off the screen at $x,$y", x < 360 && y < 740 && x > 0 && y > 0)
        val window = IntArray(2).also { view.rootView.getLocationOnScreen(it) }
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            view.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x - window[0], y - window[1], 0))
        }
        idle()
    }

    @Test
    fun eachWayInIsShownAndTakesATouch() {
        clearProcessSingletons()
        DatabaseManager.initialize(ApplicationProvider.getApplicationContext())
        AppPreferences.currentCityId = 3
        val sensors = shadowOf(ApplicationProvider.getApplicationContext<android.content.Context>().getSystemService(SensorManager::class.java))
        listOf(Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_ROTATION_VECTOR).forEach { sensors.addSensor(ShadowSensor.newInstance(it)) }
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(100, 0) }
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        waitUntil({ idle(100) }) { RepositoryImpl.getInstance(activity).getFavoriteCities().value != null }
        waitUntil({ idle(100) }) { activity.findViewById<View>(R.id.loading_container).visibility == View.GONE }
        fun view(id: Int) = activity.findViewById<View>(id)
        // the overlay slides in once its background picture has loaded (on other threads)
        fun openSettings(menu: Int, row: Int? = null) {
            tap(view(menu))
            waitUntil({ idle(100) }) { view(R.id.settings_back_btn)?.let { opaque(it) } == true }
            row?.let { view(it) }?.apply { requestRectangleOnScreen(Rect(0, 0, width, height), true); idle(); tap(this) }
            tap(view(R.id.settings_back_btn))
            idle(2000)
        }

        // the city selector opens and closes
        tap(view(R.id.llLocation))
        tap(view(R.id.tvCitySelectorBack))
        assertEquals(View.GONE, view(R.id.llCitySelector).visibility)
        // all days, and back
        tap(view(R.id.show_prayed_days))
        tap(view(R.id.button_close_prayer_days))
        assertEquals(View.GONE, view(R.id.container_prayer_days).visibility)
        // the settings overlay, and back
        // a settings row opens the month's timetable: its rows have a height, and its close button ends it
        openSettings(R.id.ivMenu, R.id.menu_monthly_timetable)
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag("MenuSettingsFragment"))
        val calendar = Robolectric.buildActivity(CalendarActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        waitUntil({ idle(100) }) { (calendar.get().findViewById<ViewGroup>(R.id.calendar_table)?.getChildAt(0)?.height ?: 0) > 0 }
        tap(calendar.get().findViewById(R.id.ivCloseCalendar))
        assertTrue(calendar.get().isFinishing)
        calendar.pause().stop().destroy()

        // a drag up opens the favourite cities; a tap turns the first card over to its times, a second tap makes it current
        val height = view(R.id.swipe_layout).height
        val start = SystemClock.uptimeMillis()
        listOf(0.9, 0.85, 0.8, 0.6, 0.4, 0.3).forEachIndexed { i, y ->
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; 5 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 30L, action, 100f, (height * y).toFloat(), 0))
            idle(30)
        }
        fun card() = (view(R.id.favorites_recyclerview) as RecyclerView?)?.findViewHolderForAdapterPosition(0)?.itemView
        waitUntil({ idle(100) }) { card()?.findViewById<View>(R.id.root_container)?.isShown == true }
        val city = card()!!.findViewById<TextView>(R.id.city_name).text.toString()
        tap(card()!!.findViewById(R.id.root_container))
        waitUntil({ idle(100) }) { card()!!.findViewById<View>(R.id.isha_time).let { it.isShown && it.height > 0 } }
        tap(card()!!.findViewById(R.id.root_container))
        waitUntil({ idle(100) }) { (view(R.id.tvLocation) as TextView).text.startsWith(city) }

        // the other pages: a bead counts, the tahajjud sound switch turns, the compass calibration opens, and each
        // page's menu opens the settings
        val pager = view(R.id.prayerModesViewPager) as ViewPager
        pager.setCurrentItem(1, false)
        idle()
        val beads = AppPreferences.beadCount
        tap(view(R.id.prayer_beads))
        assertEquals(beads + 1, AppPreferences.beadCount)
        pager.setCurrentItem(2, false)
        idle()
        tap(view(R.id.switchTahajjudSound))
        assertEquals(View.VISIBLE, view(R.id.tvTahajjudTimeLeft).visibility)
        openSettings(R.id.ivTahajjudMenu)
        pager.setCurrentItem(3, false)
        idle()
        tap(view(R.id.fab_calibrate))
        ShadowDialog.getLatestDialog().apply { assertTrue(isShowing) }.dismiss()
        openSettings(R.id.button_menu)
    }
}
