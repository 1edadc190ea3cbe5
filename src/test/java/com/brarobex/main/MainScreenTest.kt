package com.brarobex.main

import com.brarobex.clearProcessSingletons
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.test.core.app.ApplicationProvider
import app.calculation.FavoritesFragment
import app.database.DatabaseManager
import app.prefs.AppPreferences
import com.brarobex.R
import com.brarobex.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    @Before
    fun freshProcess() {
        clearProcessSingletons()
        DatabaseManager.initialize(ApplicationProvider.getApplicationContext())
        AppPreferences.currentCityId = 2
    }

    private fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        .also { idle(3) }

    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** A drag up from the bottom of the main screen, as a finger does it. */
    private fun swipeUp(activity: MainActivity) {
        val layout = activity.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0)
        val t = SystemClock.uptimeMillis()
        val h = layout.height.toFloat()
        listOf(MotionEvent.ACTION_DOWN to h * 0.9f, MotionEvent.ACTION_MOVE to h * 0.8f, MotionEvent.ACTION_MOVE to h * 0.4f, MotionEvent.ACTION_UP to h * 0.2f)
            .forEach { (action, y) -> layout.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100f, y, 0)) }
        idle(2)
    }

    @Test
    fun swipeUpOpensTheFavouritesSheetAndAnUnknownCityFindsNothing() {
        val activity = start()
        swipeUp(activity)
        val sheet = activity.supportFragmentManager.findFragmentByTag("FavoritesFragment") as FavoritesFragment
        // the sheet's content is inflated off the main thread
        repeat(50) { if (sheet.binding == null) { Thread.sleep(100); idle(1) } }
        val binding = sheet.binding!!
        sheet.viewModel.startSearching()
        binding.searchView.setQuery("zzqx", false)
        idle(2)
        assertEquals(0, binding.searchRecyclerView.adapter!!.itemCount)
    }
}
