package com.brarobex.page.menusettings

import androidx.lifecycle.MediatorLiveData

/**
 * Converts a time duration to a number of hours
 */
private class DurationToHoursConsumer(private val liveData: MediatorLiveData<Int>) :
    (Long) -> Unit {
    override fun invoke(millis: Long) {
        // Truncates toward zero: 7,199,999 ms yields 1, not 2.
        liveData.value = (millis / (1000 * 60 * 60)).toInt()
    }
}
