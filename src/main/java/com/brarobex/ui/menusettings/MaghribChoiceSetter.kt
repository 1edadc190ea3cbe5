/*
 * Writes the given adhan choice at index Prayer.MAGHRIB.ordinal of the array returned by
 * model.getCustomSoundsCopy(), then passes that array to target.o; invoke delegates here.
 */
package com.brarobex.ui.menusettings

import prayer.AdhanChoice
import prayer.Prayer
import androidx.lifecycle.q_2

private class MaghribChoiceSetter(
    private val target: q_2<Array<AdhanChoice>>,
    private val model: MenuSettingsViewModel,
) : Function1<AdhanChoice, Unit> {
    fun setMaghribChoice(choice: AdhanChoice) {
        target.o(model.getCustomSoundsCopy().also { it[Prayer.MAGHRIB.ordinal] = choice })
    }
    override fun invoke(p1: AdhanChoice) = setMaghribChoice(p1)
}
