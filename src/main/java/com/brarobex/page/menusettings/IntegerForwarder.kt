/*
 * Passes a nullable integer into the LiveData unchanged on every call, including null.
 */
package com.brarobex.page.menusettings

import androidx.lifecycle.MediatorLiveData

private class IntegerForwarder(private val liveData: MediatorLiveData<Int?>) : (Int?) -> Unit {
    override fun invoke(value: Int?) {
        liveData.value = value
    }
}
