/*
 * Exercises the holidays data source made by the same provider the app uses, over a fresh Room
 * holidays database. One test checks that a start day inside another holiday's span in the same
 * month counts as taken, and that inserting there throws HolidayDateOccupiedException. Another
 * test checks which year fetched holidays are dated in, relative to today. The last checks a Joda
 * date conversion in a zone east of UTC.
 */
package com.brarobex.page.holidays

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.di.ApiModule
import app.di.PremiumProviders
import com.brarobex.clearProcessSingletons
import com.brarobex.model.datasources.local.database.HolidaysDatabase
import com.brarobex.model.datasources.local.entity.HolidayEntity
import com.brarobex.utils.DateUtils
import com.brarobex.utils.exeprions.HolidayDateOccupiedException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.chrono.HijrahDate
import java.time.temporal.ChronoUnit

/** The holidays as the app wires them (ApiModule -> HolidaysLocalDataSource -> Room's holidays table). */
@RunWith(RobolectricTestRunner::class)
class HolidaysTest {

    // A fresh holidays database: an earlier test's app start filled the default holidays into the one its statics hold.
    private val holidays = clearProcessSingletons(HolidaysDatabase::class.java)
        .let { PremiumProviders.provideHolidaysDataSource(ApiModule(), ApplicationProvider.getApplicationContext<Context>()) }

    /**
     * Every test holiday is mutable. days sets the duration, so holiday(name, 5, 10, 3) covers
     * days 10, 11 and 12 of month 5.
     */
    private fun holiday(name: String, month: Int, day: Int, days: Int = 1) = HolidayEntity().apply {
        this.name = name; islamicMonth = month; islamicDay = day; duration = days; isMutable = true
    }

    @Test
    fun aStartDayInsideAnotherHolidayOfTheMonthIsTaken() = runBlocking(Dispatchers.IO) {
        // blockingFirst waits for the stream's first value, so the insert has finished before the
        // checks run.
        holidays.insertHolidayStream(holiday("Three days", 5, 10, 3)).blockingFirst()
        // Day 12 is the last day of 10..12, so it is taken. Day 13 falls just after the span, and
        // day 11 of month 6 is free because only the same month counts.
        assertTrue(holidays.checkOccupiedStream(holiday("x", 5, 12)).blockingFirst())
        assertFalse(holidays.checkOccupiedStream(holiday("x", 5, 13)).blockingFirst())
        assertFalse(holidays.checkOccupiedStream(holiday("x", 6, 11)).blockingFirst())
        // runCatching keeps the thrown exception so its type can be asserted.
        assertTrue(runCatching { holidays.insertHolidayStream(holiday("y", 5, 11)).blockingFirst() }
            .exceptionOrNull() is HolidayDateOccupiedException)
    }

    @Test
    fun eachHolidayGetsItsNextYearCountingThreeMonthsBack() = runBlocking(Dispatchers.IO) {
        val today = HijrahDate.now()
        val twoMonthsAgo = today.minus(2, ChronoUnit.MONTHS)
        val fourMonthsAgo = today.minus(4, ChronoUnit.MONTHS)
        // "recent" is day 1 of the Hijri month two back and "past" is day 1 four months back. The
        // asserts expect recent to keep a date not after today and past to be dated after today.
        holidays.saveHolidays(listOf(holiday("recent", twoMonthsAgo.get(java.time.temporal.ChronoField.MONTH_OF_YEAR), 1),
            holiday("past", fourMonthsAgo.get(java.time.temporal.ChronoField.MONTH_OF_YEAR), 1)))
        // The names are unique here, so associateBy drops no holiday.
        val byName = holidays.fetchHolidays(false).associateBy { it.name }
        assertFalse(byName.getValue("recent").toHijrahDate()!!.isAfter(today))
        assertTrue(byName.getValue("past").toHijrahDate()!!.isAfter(today))
        // Day 30 of a 29-day Hijri month does not exist
        assertNull(HolidayEntity().apply { year = 1446; islamicMonth = 9; islamicDay = 30 }.toHijrahDate())
    }

    @Test
    fun anHourAfterMidnightEastOfUtcIsStillThatDay() {
        // Example: 01:00 on 1 March in Tokyo (UTC+9) is 16:00 on 29 February in UTC, yet the local
        // date must still be 1 March.
        val tokyo = DateTimeZone.forID("Asia/Tokyo")
        assertEquals(LocalDate(2024, 3, 1), DateUtils.toLocalDate(DateTime(2024, 3, 1, 1, 0, tokyo)))
    }
}
