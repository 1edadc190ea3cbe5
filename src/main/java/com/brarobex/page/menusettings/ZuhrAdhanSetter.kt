/*
 * Replaces the ZUHR entry of the view model's adhanSoundsEditing array, which is indexed by prayer
 * ordinal, with the chosen sound and publishes that array.
 */
package com.brarobex.page.menusettings

import androidx.lifecycle.MediatorLiveData
import app.model.AzanSound
import app.model.Prayer

private class ZuhrAdhanSetter(
    private val liveData: MediatorLiveData<Array<AzanSound>>,
    private val viewModel: MenuSettingsViewModel
) : (AzanSound) -> Unit {
    override fun invoke(adhan: AzanSound) {
        val adhans = viewModel.adhanSoundsEditing
        adhans[Prayer.ZUHR.ordinal] = adhan
        liveData.value = adhans
    }
}
