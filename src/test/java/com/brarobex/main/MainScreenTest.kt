package com.brarobex.main

import com.brarobex.clearProcessSingletons
import com.brarobex.waitUntil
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
import android.Manifest
import android.content.DialogInterface
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.viewpager2.widget.ViewPager2
import app.settings.AzanPreferences
import com.brarobex.ui.activity.HintActivity
import com.brarobex.ui.fragments.DefaultModeFragment
import com.brarobex.view.widgets.timeshade.TimeView
import org.robolectric.shadows.ShadowAlarmManager
import java.time.LocalDate
import java.time.chrono.HijrahDate
import java.time.temporal.ChronoField
import java.time.temporal.ChronoUnit
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val started = mutableListOf<org.robolectric.android.controller.ActivityController<MainActivity>>()

    // a page left started would go on writing its city's maghrib (the Hijri midnight) into later tests' settings
    @org.junit.After
    fun close() = started.forEach { it.pause().stop().destroy() }

    @Before
    fun freshProcess() {
        clearProcessSingletons()
        DatabaseManager.initialize(ApplicationProvider.getApplicationContext())
        AppPreferences.currentCityId = 3
    }

    private fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().also { started += it }.get().also {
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

    private fun await(check: () -> Boolean) = waitUntil({ shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }, check)

    private fun openSheet(activity: MainActivity): FavoritesFragment {
        swipeUp(activity)
        val sheet = activity.supportFragmentManager.findFragmentByTag("FavoritesFragment") as FavoritesFragment
        // the sheet's content and its cards are inflated off the main thread
        await { sheet.binding != null }
        return sheet
    }

    /** Search a city by name (an unknown one finds nothing), add it, move it down the list, remove the city above it, make it current. */
    @Test
    fun favouritesSheetAddsReordersRemovesAndMakesACityCurrent() {
        val activity = start()
        val sheet = openSheet(activity)
        val binding = sheet.binding!!
        val before = AppPreferences.cityIds
        sheet.viewModel.startSearching()
        // the harmless mistake first: an unknown name finds nothing, and nothing breaks
        binding.searchView.setQuery("zzqx", false)
        idle(2)
        assertEquals(0, binding.searchRecyclerView.adapter!!.itemCount)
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

        // a long press starts editing; the delete button of the first card removes that city
        await { card(0)?.findViewById<TextView>(R.id.city_name)?.text == "New York" }
        card(0)!!.performLongClick()
        await { card(0)?.findViewById<View>(R.id.button_delete)?.visibility == View.VISIBLE }
        card(0)!!.findViewById<View>(R.id.button_delete).performClick()
        await { AppPreferences.cityIds == listOf(10) + before.drop(1) }
        binding.buttonCloseEditing.performClick()
        idle(2)

        // a tap turns the card over to its six times, a tap on its back makes the city current
        fun flipped() = (cairo.value!![0] as FavoriteCity).itemState == ItemState.FLIPPED
        // (a card takes taps once its inflated layout is bound)
        await { flipped() || tap(0).let { false } }
        tap(0)
        await { activity.findViewById<TextView>(R.id.tvLocation).text.startsWith("Cairo") }
        assertEquals(10, AppPreferences.currentCityId)
    }

    /** "Show all days" and a drag to the left: the next day's page and date. */
    private fun openDays(activity: MainActivity): ViewPager2 {
        await { activity.findViewById<View>(R.id.loading_container).visibility == View.GONE } // the city's days are shown
        activity.findViewById<View>(R.id.show_prayed_days).performClick()
        idle(1)
        return activity.findViewById(R.id.viewpager_prayer_days)
    }

    private fun page(activity: MainActivity, pager: ViewPager2) =
        activity.supportFragmentManager.fragments.first { it is DefaultModeFragment }.childFragmentManager.findFragmentByTag("f${pager.currentItem}")!!

    @Test
    fun aSwipeShowsTheNextDay() {
        val activity = start()
        val pager = openDays(activity)
        val today = pager.currentItem
        pager.beginFakeDrag()
        pager.fakeDragBy(-pager.width * 0.6f)
        pager.endFakeDrag()
        idle(2)
        assertEquals(today + 1, pager.currentItem)
        val tomorrow = LocalDate.now().plusDays(1)
        assertTrue(activity.findViewById<TextView>(R.id.iso_date).text.startsWith("${tomorrow.dayOfMonth} "))
    }

    /** On a holiday, the holiday's title that "show all days" hides comes back when the days close. */
    @Test
    fun closingTheDaysShowsTodaysHolidayAgain() {
        // today is the 11th of Dhu al-Hijjah through the user's Hijri adjustment (the 12th after maghrib): Eid al-Adha
        val eid = LocalDate.from(HijrahDate.now().with(ChronoField.MONTH_OF_YEAR, 12).with(ChronoField.DAY_OF_MONTH, 11))
        AppPreferences.hijriUserOffset = ChronoUnit.DAYS.between(LocalDate.now(), eid).toInt()
        val activity = start()
        val title = activity.findViewById<TextView>(R.id.tvHolidayTitle)
        await { title.visibility == View.VISIBLE }
        openDays(activity)
        assertEquals(View.GONE, title.visibility)
        activity.findViewById<View>(R.id.button_close_prayer_days).performClick()
        idle(1)
        assertEquals(View.VISIBLE, title.visibility)
        assertEquals("Eid al-Adha", title.text.toString())
    }

    /** A long press puts the day's times in editing; the fajr clock opens the offset picker; +5 minutes moves fajr. */
    @Test
    fun anOffsetMovesThePrayerTime() {
        val activity = start()
        val pager = openDays(activity)
        val clock = page(activity, pager).requireView().findViewById<View>(R.id.fajr).findViewById<TextView>(R.id.next_namaz_clock)
        val fajr = generateSequence(clock as View) { it.parent as? View }.first { it is TimeView }
        val before = LocalTime.parse(clock.text, DateTimeFormatter.ofPattern("h:mm a", Locale.US))
        fajr.performLongClick()
        idle(1)
        fajr.performClick()
        idle(1)
        val dialog = page(activity, pager).childFragmentManager.findFragmentByTag("offset_picker") as DialogFragment
        val minutes = dialog.dialog!!.findViewById<NumberPicker>(R.id.time_minute)
        val hours = dialog.dialog!!.findViewById<NumberPicker>(R.id.time_hour)
        val next = before.plusMinutes(5)
        hours.value = next.hour
        shadowOf(minutes).onValueChangeListener.onValueChange(minutes, minutes.value, next.minute)
        (dialog.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(1)
        assertEquals(next, LocalTime.parse(clock.text, DateTimeFormatter.ofPattern("h:mm a", Locale.US)))
    }

    /** The first start shows the change-location hint (request 99); its answer is stored; the next start shows the favourites hint once. */
    @Test
    fun theHintsShowOnceAndTheirFlagsAreStored() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.ACCESS_FINE_LOCATION)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        fun hint(activity: MainActivity) = shadowOf(activity).nextStartedActivityForResult
        val first = start()
        val hint = hint(first)
        assertEquals(HintActivity::class.java.name, hint.intent.component!!.className)
        assertEquals(app.getString(R.string.tutorial_change_location), hint.intent.getStringExtra("tutorial_bundle_text"))
        // back on the overlay answers 1 ("seen")
        val overlay = Robolectric.buildActivity(HintActivity::class.java, hint.intent).setup().get()
        @Suppress("DEPRECATION") overlay.onBackPressed()
        shadowOf(first).receiveResult(hint.intent, shadowOf(overlay).resultCode, shadowOf(overlay).resultIntent)
        assertTrue(AzanPreferences(app).isChangeLocationHintShown)

        assertEquals(app.getString(R.string.tutorial_open_favorites), hint(start()).intent.getStringExtra("tutorial_bundle_text"))
        assertEquals(null, hint(start()))
    }

    /** After a rotation, back closes the city selector opened on the shown default page. */
    @Test
    fun afterARotationBackClosesTheCitySelector() {
        start()
        val activity = started.last().recreate().get()
        idle(2)
        activity.findViewById<View>(R.id.llLocation).performClick()
        val selector = activity.findViewById<View>(R.id.llCitySelector)
        assertEquals(View.VISIBLE, selector.visibility)
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(View.GONE, selector.visibility)
    }
}
