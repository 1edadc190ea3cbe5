/*
 * Callback that writes a new pre-adhan offset into the Isha slot of the view model's offsets
 * array, editing it in place, then posts that array to the given MediatorLiveData.
 */
package com.brarobex.page.menusettings

import androidx.lifecycle.MediatorLiveData
import app.model.Prayer
import app.model.PreAdhanOffset

private class IshaOffsetUpdater(
    private val liveData: MediatorLiveData<Array<PreAdhanOffset>>,
    private val model: MenuSettingsViewModel
) : (PreAdhanOffset) -> Unit {

    override inline infix fun invoke(offset: PreAdhanOffset) =
        updateIsha(offset)

    private inline fun updateIsha(offset: PreAdhanOffset) {
        liveData.value = model.preAdhanOffsets.value!!.apply {
            this[Prayer.ISHA.ordinal] = offset
        }
    }

}
