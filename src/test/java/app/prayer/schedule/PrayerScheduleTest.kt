/*
 * Gives the schedule functions four hand-built PrayerDays, 30 December to 2 January, with 31
 * December's isha moved past midnight to 00:20. It checks that the next adhans roll over midnight
 * and the new year, that sunrise counts as an event but not as an adhan, that asking past the last
 * day throws, and which holiday gets the alarm.
 */
package app.prayer.schedule

import app.event.FajrTime
import app.event.IshaTime
import app.event.SunriseEvent
import app.ext.toEpochMillis
import app.model.PrayerTimeType
import brarobex.schedule.PrayerDay
import com.brarobex.model.datasources.local.entity.HolidayEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.chrono.HijrahDate
import java.time.temporal.ChronoField

class PrayerScheduleTest {

    /** Four days around the year's end; the isha of the 31st is after midnight (high latitude). */
    private val days = (0L..3L).map { LocalDate.of(2024, 12, 30).plusDays(it) }.map { date ->
        PrayerDay(date, LocalTime.of(6, 10), LocalTime.of(8, 0), LocalTime.of(12, 5), LocalTime.of(13, 40),
            LocalTime.of(16, 0), if (date.dayOfMonth == 31) LocalTime.of(0, 20) else LocalTime.of(17, 40),
            LocalTime.of(0, 5))
    }

    @Test
    fun nextAdhansCrossMidnightAndTheYearsEnd() {
        // From 23:50 on the 31st, that day's isha at 00:20 is still ahead, so it comes first, then
        // 1 January's fajr. Sunrise at 08:00 is never among the six results.
        val next = nextAdhans(days, LocalDateTime.of(2024, 12, 31, 23, 50), 6)
        // the 31st's isha falls at 00:20 on January 1st, then January 1st's prayers follow
        assertTrue(next[0] is IshaTime)
        assertEquals(LocalDateTime.of(2025, 1, 1, 0, 20), next[0].time)
        assertTrue(next[1] is FajrTime)
        assertEquals(LocalDateTime.of(2025, 1, 1, 6, 10), next[1].time)
        assertEquals(listOf(PrayerTimeType.ZUHR, PrayerTimeType.ASR, PrayerTimeType.MAGHRIB, PrayerTimeType.ISHA),
            next.drop(2).map { it.type })
    }

    @Test
    fun nextAnyEventCountsSunrise() {
        // At 06:30 fajr has passed, so the next event of any kind is sunrise at 08:00.
        val event = nextAnyEvent(days, LocalDateTime.of(2025, 1, 1, 6, 30))
        assertTrue(event is SunriseEvent)
        assertEquals(LocalDateTime.of(2025, 1, 1, 8, 0), event.time)
    }

    /** The main screen is drawn in the current time's theme; sunrise's has no colours, so fajr's runs on until zuhr. */
    @Test
    fun afterSunriseTheScreenStaysOnFajrWhileSunriseStaysTheClosestTime() {
        val now = LocalDateTime.of(2025, 1, 1, 8, 5)
        // At 08:05 the same days answer differently: the current prayer is still fajr, while the
        // closest one is sunrise.
        assertEquals(PrayerTimeType.FAJR, schedule.findCurrentPrayer(days, now, false).type)
        assertEquals(PrayerTimeType.SUNRISE, schedule.findClosestPrayer(days, now, false).type)
    }

    @Test(expected = IllegalArgumentException::class)
    fun aMissingDayIsAnError() {
        // 3 January is outside the four days (30 December to 2 January), so the lookup has no day
        // to read and throws IllegalArgumentException.
        nextAnyEvent(days, LocalDateTime.of(2025, 1, 3, 12, 0))
    }

    @Test
    fun theSoonestHolidayGetsTheAlarm() {
        // The holiday's Hijri year, month and day are those of the given Gregorian date in the
        // JDK's Hijrah calendar.
        fun holiday(id: Int, date: LocalDate) = HolidayEntity().apply {
            val hijri = HijrahDate.from(date)
            this.id = id
            year = hijri.get(ChronoField.YEAR)
            islamicMonth = hijri.get(ChronoField.MONTH_OF_YEAR)
            islamicDay = hijri.get(ChronoField.DAY_OF_MONTH)
        }
        // The list is out of order: holiday 2 falls on 2 January and holiday 1 on 1 January. So
        // the choice must go by date, not by position in the list.
        val holidays = listOf(holiday(2, LocalDate.of(2025, 1, 2)), holiday(1, LocalDate.of(2025, 1, 1)))
        val alarm = getNextHolidayAlarmTime(holidays, days, LocalDateTime.of(2024, 12, 31, 12, 0), 0)
        // The expected pair is the epoch millis of 1 January at 16:00, one of that PrayerDay's
        // times, and the id 1 of the sooner holiday.
        assertEquals(LocalDateTime.of(2025, 1, 1, 16, 0).toEpochMillis() to 1, alarm)
    }
}
