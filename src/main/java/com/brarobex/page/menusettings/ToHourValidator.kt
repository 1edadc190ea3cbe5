/*
 * Publishes an end hour only when it lies within 0..24 inclusive, so 24 is accepted and 25 is
 * ignored.
 */
package com.brarobex.page.menusettings

import androidx.lifecycle.MediatorLiveData

private class ToHourValidator(private val liveData: MediatorLiveData<Int>) : (Int) -> Unit {
    override fun invoke(hour: Int) {
        if (hour in 0..24)
            liveData.value = hour
    }
}
