/*
 * Publishes a start hour only when it lies within 0..24 inclusive, and silently ignores any other
 * value.
 */
package com.brarobex.page.menusettings

import androidx.lifecycle.MediatorLiveData

private class FromHourValidator(private val liveData: MediatorLiveData<Int>) : (Int) -> Unit {
    override fun invoke(hour: Int) {
        if (hour in 0..24)
            liveData.value = hour
    }
}
