/*
 * Mutable per-prayer offsets, read and written by Prayer through getOffset and setOffset.
 */
package com.brarobex.city

import app.model.Prayer

data class PrayerOffset(
    var fajr: Int,
    var zuhr: Int,
    var asr: Int,
    var maghrib: Int,
    var isha: Int
) {
    fun getOffset(namaz: Prayer) = when (namaz) {
        Prayer.FAJR -> fajr
        Prayer.ZUHR -> zuhr
        Prayer.ASR -> asr
        Prayer.MAGHRIB -> maghrib
        Prayer.ISHA -> isha
    }

    fun setOffset(namaz: Prayer, value: Int) {
        when (namaz) {
            Prayer.FAJR -> fajr = value
            Prayer.ZUHR -> zuhr = value
            Prayer.ASR -> asr = value
            Prayer.MAGHRIB -> maghrib = value
            Prayer.ISHA -> isha = value
        }
    }

    companion object {
        /**
         * The getter builds a fresh instance on each access, so callers can mutate the result
         * without affecting other users of zero.
         */
        val zero get() = PrayerOffset(0, 0, 0, 0, 0)
    }
}
