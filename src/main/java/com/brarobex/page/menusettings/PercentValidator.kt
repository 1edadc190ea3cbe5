/*
 * Publishes a value only when it lies within 0..100 inclusive, so 101 or -1 is ignored.
 */
package com.brarobex.page.menusettings

import androidx.lifecycle.MediatorLiveData

private class PercentValidator(private val liveData: MediatorLiveData<Int>) : (Int) -> Unit {
    override fun invoke(percent: Int) {
        if (percent in 0..100)
            liveData.value = percent
    }
}
