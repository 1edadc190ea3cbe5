package com.brarobex.page.calendar

import android.os.Looper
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
}
