package com.brarobex.page.menusettings

import androidx.lifecycle.MediatorLiveData
import app.model.AzanSound
import app.model.Prayer

/**
 * Maps a given prayer to an array of flags marking which audio sound the prayer is set to
 */
private class PrayerAdhanFlagMapper(
    private val liveData: MediatorLiveData<BooleanArray>,
    private val viewModel: MenuSettingsViewModel
) : (Prayer) -> Unit {
    override fun invoke(prayer: Prayer) {
        val audioSoundsCount = AzanSound.values().size
        val flags = BooleanArray(audioSoundsCount)
        for (adhan in 0 until audioSoundsCount)
            // If adhansLiveData has no value yet, the ordinal falls back to 0, so the first sound
            // is marked.
            flags[adhan] = (viewModel.adhanSounds.value?.get(prayer.ordinal)?.ordinal ?: 0) == adhan
        liveData.value = flags
    }
}
