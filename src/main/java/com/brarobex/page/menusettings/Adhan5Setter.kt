/*
 * Writes the incoming flag into the ADHAN5 slot of the view model's downloadedFlags array, indexed
 * by sound ordinal, then publishes that array to the LiveData.
 */
package com.brarobex.page.menusettings

import androidx.lifecycle.MediatorLiveData
import app.model.AzanSound

private class Adhan5Setter(
    private val liveData: MediatorLiveData<BooleanArray>,
    private val viewModel: MenuSettingsViewModel
) : (Boolean) -> Unit {
    override fun invoke(flag: Boolean) {
        val adhanFlags = viewModel.downloadedFlags
        adhanFlags[AzanSound.ADHAN5.ordinal] = flag
        liveData.value = adhanFlags
    }
}
