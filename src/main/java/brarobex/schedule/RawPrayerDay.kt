/*
 * Holds one city's unadjusted times for a month and day, with fajr, sunrise, maghrib and isha
 * optional.
 */
package brarobex.schedule

import app.time.MonthDay
import app.time.RawTime

data class RawPrayerDay(
    val id: Long?,
    var cityId: Int,
    val rawDate: MonthDay,
    val rawFajr: RawTime?,
    val rawSunrise: RawTime?,
    val rawZuhr: RawTime,
    val rawAsr: RawTime,
    val rawMaghrib: RawTime?,
    val rawIsha: RawTime?,
)
