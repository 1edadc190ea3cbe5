/*
 * Holds one date's five prayer flags, convertible to and from a five-element BooleanArray in fajr,
 * zuhr, asr, maghrib, isha order.
 */
package com.brarobex.data.entity

class PrayerDay(
    val date: String,
    val fajr: Boolean,
    val zuhr: Boolean,
    val asr: Boolean,
    val maghrib: Boolean,
    val isha: Boolean
) {

    constructor(date: String, info: BooleanArray) : this(
        date = date,
        fajr = info[0],
        zuhr = info[1],
        asr = info[2],
        maghrib = info[3],
        isha = info[4]
    ) {
        // Runs after the indexes are read, so a shorter array throws an index error first; longer
        // arrays fail here.
        require(info.size == 5)
    }

    val booleanArray: BooleanArray
        get() = booleanArrayOf(fajr, zuhr, asr, maghrib, isha)

    companion object {
        fun create(date: String): PrayerDay {
            return PrayerDay(
                date = date,
                fajr = false,
                zuhr = false,
                asr = false,
                maghrib = false,
                isha = false
            )
        }
    }
}
