/*
 * Holds a pre-adhan offset for each of the five prayers and tells whether all of them are NONE.
 */
package com.brarobex.notifications.preadhan

import app.model.PreAdhanOffset

class PrayerTimes(
    val fajr: PreAdhanOffset,
    val zuhr: PreAdhanOffset,
    val asr: PreAdhanOffset,
    val maghrib: PreAdhanOffset,
    val isha: PreAdhanOffset
) {
    /**
     * Scans the offsets in prayer order and returns false at the first one that is not NONE.
     */
    val isAllNone: Boolean
        get() {
            val items = listOf(fajr,zuhr,asr,maghrib,isha)
            for (item in items) {
                if (item != PreAdhanOffset.NONE) {
                    return false
                }
            }
            return true
        }
}
