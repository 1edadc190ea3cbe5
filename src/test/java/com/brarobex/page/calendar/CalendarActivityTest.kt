package com.brarobex.page.calendar

import android.os.Looper
import android.view.ViewGroup
import android.widget.TableLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import app.database.SQLiteHelper
import app.repository.RepositoryImpl
import com.brarobex.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate
import java.time.chrono.HijrahDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoField

/** The calendar screen as the settings panel opens it (CalendarActivity by intent). */
@RunWith(RobolectricTestRunner::class)
class CalendarActivityTest {

    private fun idleUntil(check: () -> Boolean) {
        repeat(2000) { shadowOf(Looper.getMainLooper()).idle(); if (check()) return; Thread.sleep(5) }
        error("timed out")
    }

    private fun CalendarActivity.page(month: Int) = supportFragmentManager.fragments.filterIsInstance<HijriMonthFragment>()
        .firstOrNull { it.requireArguments().getInt("month_key") == month }?.view

    @Test
    fun showsThisMonthsDaysThenTheNextMonth() {
        val activity = Robolectric.buildActivity(CalendarActivity::class.java).setup().get()
        val months = activity.resources.getStringArray(R.array.gregorian_months)
        val title = activity.findViewById<TextView>(R.id.tv_city_date)
        val now = LocalDate.now()
        assertTrue(title.text.toString(), title.text.contains(months[now.monthValue - 1]))
        idleUntil { activity.page(now.monthValue)?.findViewById<TableLayout>(R.id.calendar_table)?.childCount == now.lengthOfMonth() }
        activity.findViewById<ViewPager>(R.id.calendar_view_pager).currentItem = 6
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(title.text.toString(), title.text.contains(months[now.plusMonths(1).monthValue - 1]))
    }

    @Test
    fun ramadansTimetableListsSuhoorAndIftarOfTheCurrentCity() {
        val repository = RepositoryImpl.getInstance(ApplicationProvider.getApplicationContext())
        repository.setCurrentCity(runBlocking { SQLiteHelper.findCityById(10) }!!)
        idleUntil { repository.getCurrentCity().value?.id == 10 }
        val activity = Robolectric.buildActivity(CalendarActivity::class.java).setup().get()
        val now = LocalDate.now()
        val footer = { activity.page(now.monthValue)?.findViewById<TextView>(R.id.tv_footer_str) }
        idleUntil { footer()?.text == activity.getString(R.string.calendar_ramadan_footer) }
        footer()!!.performClick()
        val table = { (activity.supportFragmentManager.findFragmentByTag("ramadan_timetable") as? CalendarRamadanFragment)
            ?.view?.findViewById<TableLayout>(R.id.calendar_table) }
        val ramadan = HijrahDate.now().with(ChronoField.MONTH_OF_YEAR, 9).with(ChronoField.DAY_OF_MONTH, 1)
        idleUntil { table()?.childCount == ramadan.lengthOfMonth() }
        // the first of Ramadan: suhoor ends 20 minutes before the city's fajr, iftar at its maghrib
        val first = LocalDate.from(ramadan)
        val day = repository.getCurrentCity().value!!.prayerDays.first { it.date.monthValue == first.monthValue && it.date.dayOfMonth == first.dayOfMonth }
        val row = table()!!.getChildAt(0) as ViewGroup
        val cells = (0 until row.childCount).mapNotNull { (row.getChildAt(it) as? TextView)?.text?.toString() }
        val time = DateTimeFormatter.ofPattern("H:mm")
        assertEquals(listOf("${first.dayOfMonth}", "1", day.fajr!!.minusMinutes(20).format(time), day.fajr!!.format(time), day.maghrib!!.format(time)), cells)
    }
}
