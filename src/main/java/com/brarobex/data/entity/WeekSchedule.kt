/*
 * Holds exactly seven PrayerDay entries; building from an array or list fails otherwise.
 */
package com.brarobex.data.entity

class WeekSchedule(
    val days: Array<PrayerDay>
) {
    init {
        require(days.size == 7)
    }

    constructor(days: List<PrayerDay>) : this(days.toTypedArray())
}
