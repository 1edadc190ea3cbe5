package com.brarobex.page.menusettings

import androidx.lifecycle.MediatorLiveData
import app.model.AzanSound

/**
 * Maps a per-prayer array of audio sounds to a single selection-mask of all audio sounds, based
 * on which sound the selected prayer is set to.
 */
private class AdhanSelectionMapper(
    private val liveData: MediatorLiveData<BooleanArray>,
    private val viewModel: MenuSettingsViewModel
) : (Array<AzanSound>) -> Unit {
    /**
     * With no selected prayer, slot 0 is read; only the matching sound's flag is true, so exactly
     * one is set.
     */
    override fun invoke(adhans: Array<AzanSound>) {
        val audioSoundsCount = AzanSound.values().size
        val flags = BooleanArray(audioSoundsCount)
        for (adhan in 0 until audioSoundsCount)
            flags[adhan] = adhans[viewModel.selectedPrayer.value?.ordinal ?: 0].ordinal == adhan
        liveData.value = flags
    }
}
