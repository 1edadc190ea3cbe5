/*
 * Replaces the FAJR entry of the view model's adhanSoundsEditing array, which is indexed by prayer
 * ordinal, with the chosen sound and publishes that array.
 */
package com.brarobex.page.menusettings

import androidx.lifecycle.MediatorLiveData
import app.model.AzanSound
import app.model.Prayer

private class FajrAdhanSetter(
    private val liveData: MediatorLiveData<Array<AzanSound>>,
    private val viewModel: MenuSettingsViewModel
) : (AzanSound) -> Unit {
    override fun invoke(adhan: AzanSound) {
        val adhans = viewModel.adhanSoundsEditing
        adhans[Prayer.FAJR.ordinal] = adhan
        liveData.value = adhans
    }
}
