/*
 * Stores the given PrayerSetting at index Prayer.ISHA.ordinal of the array read from
 * model.offsetStates, then passes that array to target.o; invoke delegates here.
 */
package com.brarobex.ui.menusettings

import prayer.Prayer
import prayer.PrayerSetting
import androidx.lifecycle.q_2

private class IshaSettingSetter(
    private val target: q_2<Array<PrayerSetting>>,
    private val model: MenuSettingsViewModel,
) : Function1<PrayerSetting, Unit> {
    fun setIshaSetting(setting: PrayerSetting) {
        target.o(model.offsetStates.also { it[Prayer.ISHA.ordinal] = setting })
    }
    override fun invoke(p1: PrayerSetting) = setIshaSetting(p1)
}
