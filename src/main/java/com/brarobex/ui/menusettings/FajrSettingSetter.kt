package com.brarobex.ui.menusettings

import prayer.Prayer
import prayer.PrayerSetting
import androidx.lifecycle.q_2

// invoke() stores the setting at the FAJR position of the model's array and pushes the array to target
private class FajrSettingSetter(
    private val target: q_2<Array<PrayerSetting>>,
    private val model: MenuSettingsViewModel,
) : Function1<PrayerSetting, Unit> {
    fun setFajrSetting(setting: PrayerSetting) {
        // Writes into offsetStates, then pushes it. FAJR's ordinal must be a valid index into that
        // array.
        target.o(model.offsetStates.also {
            val index = Prayer.FAJR.ordinal
            it[index] = setting
        })
    }
    override fun invoke(p1: PrayerSetting) = setFajrSetting(p1)
}
