/*
 * Holds one Ramadan timetable row: Gregorian date, Hijri day and three formatted times.
 */
package com.brarobex.page.calendar

data class RamadanDayData(
    val gregorianDay: Int,
    val gregorianMonth: String,
    val hijriDay: Int,
    val sukhurTime: String,
    val beginFast: String,
    val endFast: String
)
