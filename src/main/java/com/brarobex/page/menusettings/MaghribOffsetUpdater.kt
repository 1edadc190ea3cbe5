/*
 * Callback that stores a new pre-adhan offset at the Maghrib slot of the view model's current
 * offsets array, then sets that same array on the MediatorLiveData.
 */
package com.brarobex.page.menusettings

import androidx.lifecycle.MediatorLiveData
import app.model.Prayer
import app.model.PreAdhanOffset

private class MaghribOffsetUpdater(
    private val liveData: MediatorLiveData<Array<PreAdhanOffset>>,
    private val model: MenuSettingsViewModel
) : (PreAdhanOffset) -> Unit {

    override inline infix fun invoke(offset: PreAdhanOffset) =
        updateMaghrib(offset)

    private inline fun updateMaghrib(offset: PreAdhanOffset) {
        // preAdhanOffsets must already hold an array, or the !! throws.
        liveData.value = model.preAdhanOffsets.value!!.apply {
            this[Prayer.MAGHRIB.ordinal] = offset
        }
    }
}
