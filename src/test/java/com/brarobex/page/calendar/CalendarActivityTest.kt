/*
 * Robolectric tests that launch CalendarActivity and check what it shows. The first test matches
 * the title against the Gregorian month name and waits until the current month's page has one row
 * per day. It then moves the pager and expects the title to name the next month. The second test
 * resets singletons, sets Mecca as the current city and taps the Ramadan footer. It then compares
 * the timetable rows with that city's prayer days. Pages fill asynchronously, so both tests poll
 * with waitUntil.
 */
package com.brarobex.page.calendar

import com.brarobex.waitUntil
import android.os.Looper
import android.widget.LinearLayout
import androidx.test.core.app.ApplicationProvider
import app.database.DatabaseManager
import app.repository.RepositoryImpl
import com.brarobex.clearProcessSingletons
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import java.time.chrono.HijrahDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoField
import android.widget.TableLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.brarobex.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate

/** The calendar screen as the settings panel opens it (CalendarActivity by intent). */
@RunWith(RobolectricTestRunner::class)
class CalendarActivityTest {

    /**
     * Picks the HijriMonthFragment whose "month_key" argument equals month and returns its view,
     * or null while that page is not created yet, so waitUntil can keep polling.
     */
    private fun CalendarActivity.page(month: Int) = supportFragmentManager.fragments.filterIsInstance<HijriMonthFragment>()
        .firstOrNull { it.requireArguments().getInt("month_key") == month }?.view

    @Test
    fun showsThisMonthsDaysThenTheNextMonth() {
        val activity = Robolectric.buildActivity(CalendarActivity::class.java).setup().get()
        val months = activity.resources.getStringArray(R.array.gregorian_months)
        val title = activity.findViewById<TextView>(R.id.tv_city_date)
        val now = LocalDate.now()
        assertTrue(title.text.toString(), title.text.contains(months[now.monthValue - 1]))
        waitUntil { activity.page(now.monthValue)?.findViewById<TableLayout>(R.id.calendar_table)?.childCount == now.lengthOfMonth() }
        // The assertion below expects item 6 to be the page of the month after the current one.
        activity.findViewById<ViewPager>(R.id.calendar_view_pager).currentItem = 6
        // Runs the queued main-looper tasks so the title updates for the new page before it is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(title.text.toString(), title.text.contains(months[now.plusMonths(1).monthValue - 1]))
    }

    @Test
    fun ramadanTimetableListsSuhoorAndTheFastOfTheCurrentCity() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        // Resets process-wide singletons so DatabaseManager and RepositoryImpl are built anew for
        // this test's context.
        clearProcessSingletons()
        DatabaseManager.initialize(context)
        val repository = RepositoryImpl.getInstance(context)
        val city = runBlocking {
            withTimeout(60_000) { repository.getFavoriteCities().first { it != null } } // its first load
            repository.setCurrentCity(repository.getMecca()) // a calculated city
            // The !! cannot fail, because first returns only a value matching the predicate, and a
            // matching value is non-null.
            withTimeout(60_000) { repository.getCurrentCity().first { it?.id == 104515 } }!!
        }
        val activity = Robolectric.buildActivity(CalendarActivity::class.java).setup().get()
        val footer = { activity.page(LocalDate.now().monthValue)?.findViewById<TextView>(R.id.tv_footer_str) }
        // The footer is clicked only after it shows the Ramadan text.
        waitUntil { footer()?.text == activity.getString(R.string.calendar_ramadan_footer) }
        footer()!!.performClick()
        // Day 1 of Hijri month 9 in the current Hijri year.
        val ramadan = HijrahDate.now().with(ChronoField.MONTH_OF_YEAR, 9).with(ChronoField.DAY_OF_MONTH, 1)
        val table = { (activity.supportFragmentManager.findFragmentByTag("ramadan_timetable") as? CalendarRamadanFragment)?.view?.findViewById<TableLayout>(R.id.calendar_table) }
        waitUntil { table()?.childCount == ramadan.lengthOfMonth() }
        // each Hijri day's row: its Gregorian day, suhoor (20 minutes before fajr), fajr and maghrib of the city
        val format = DateTimeFormatter.ofPattern("H:mm")
        val shown = (0 until ramadan.lengthOfMonth()).map { i -> table()!!.getChildAt(i) as LinearLayout }
            .map { row -> listOf(0, 1, 3, 4, 5).map { (row.getChildAt(it) as TextView).text.toString() } }
        val days = (1..ramadan.lengthOfMonth()).map { LocalDate.from(ramadan.with(ChronoField.DAY_OF_MONTH, it.toLong())) }
        // Keeps only the days the city has prayer times for, each paired with its row index.
        val rows = days.mapIndexedNotNull { i, date -> city.prayerDays.firstOrNull { it.date == date }?.let { i to it } }
        assertTrue(rows.isNotEmpty())
        rows.forEach { (i, day) ->
            assertEquals(listOf("${day.date.dayOfMonth}", "${i + 1}", day.fajr!!.minusMinutes(20).format(format), day.fajr!!.format(format), day.maghrib!!.format(format)), shown[i])
        }
    }
}
