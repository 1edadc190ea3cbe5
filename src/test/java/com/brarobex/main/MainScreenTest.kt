package com.brarobex.main

import com.brarobex.clearProcessSingletons
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import adapters.favorites.FavoriteCity
import adapters.favorites.ItemState
import app.calculation.FavoritesFragment
import app.database.DatabaseManager
import app.prefs.AppPreferences
import app.repository.RepositoryImpl
import com.brarobex.R
import com.brarobex.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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

    private fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also {
        // the repository's first load ends before a city is chosen
        await { RepositoryImpl.getInstance(it).getFavoriteCities().value != null }
    }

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

    private fun await(check: () -> Boolean) {
        repeat(100) { if (!check()) { Thread.sleep(100); idle(1) } }
        assertTrue(check())
    }

    private fun openSheet(activity: MainActivity): FavoritesFragment {
        swipeUp(activity)
        val sheet = activity.supportFragmentManager.findFragmentByTag("FavoritesFragment") as FavoritesFragment
        // the sheet's content and its cards are inflated off the main thread
        await { sheet.binding != null }
        return sheet
    }

    /** Search a city by name, add it, move it down the list, make it current. */
    @Test
    fun favouritesSheetAddsReordersAndMakesACityCurrent() {
        val activity = start()
        val sheet = openSheet(activity)
        val binding = sheet.binding!!
        val before = AppPreferences.cityIds
        sheet.viewModel.startSearching()
        binding.searchView.setQuery("Cairo", false)
        // the city database finds Cairo (GeoNames isn't reachable here)
        val results = binding.searchRecyclerView
        await { results.childCount > 0 }
        (0 until results.childCount).map { results.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.city_name).text == "Cairo (EG)" }.performClick()
        await { AppPreferences.cityIds == listOf(10) + before }
        val cards = binding.favoritesRecyclerview
        fun card(position: Int): View? {
            cards.scrollToPosition(position)
            return cards.findViewHolderForAdapterPosition(position)?.itemView?.findViewById(R.id.root_container)
        }
        fun tap(position: Int) { await { card(position) != null }; card(position)!!.performClick(); idle(1) }

        await { card(0)?.findViewById<TextView>(R.id.city_name)?.text == "Cairo" }
        // a drag moves Cairo's card below the next (what ItemTouchHelper calls while and after dragging)
        sheet.favoritesAdapter!!.apply { moveItem(0, 1); commitPendingList() }
        // stored, and the sheet's list (whose positions the cards' buttons name) follows
        val cairo = sheet.viewModel.favoritesList
        await { AppPreferences.cityIds == listOf(before[0], 10) + before.drop(1) && cairo.value!!.indexOfFirst { (it as? FavoriteCity)?.id == 10 } == 1 }

        // a tap turns the card over to its six times, a tap on its back makes the city current
        fun flipped() = (cairo.value!![1] as FavoriteCity).itemState == ItemState.FLIPPED
        // (a card takes taps once its inflated layout is bound)
        await { flipped() || tap(1).let { false } }
        tap(1)
        await { activity.findViewById<TextView>(R.id.tvLocation).text.startsWith("Cairo") }
        assertEquals(10, AppPreferences.currentCityId)
    }
}
