package com.brarobex.page.menusettings

import androidx.lifecycle.MediatorLiveData

/**
 * Converts milliseconds to a number of whole hours
 */
private class MillisToHoursConsumer(private val liveData: MediatorLiveData<Int>) :
    (Long) -> Unit {
    override fun invoke(millis: Long) {
        // Integer division truncates: 5,399,999 ms (just under 1.5 h) gives 1.
        liveData.value = (millis / (1000 * 60 * 60)).toInt()
    }
}
