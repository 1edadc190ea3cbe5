package com.brarobex.ui.menusettings

import prayer.AdhanChoice
import prayer.Prayer
import androidx.lifecycle.q_2

// invoke() stores the choice at the FAJR position of the model's array and pushes the array to target
private class FajrChoiceSetter(
    private val target: q_2<Array<AdhanChoice>>,
    private val model: MenuSettingsViewModel,
) : Function1<AdhanChoice, Unit> {
    fun setFajrChoice(choice: AdhanChoice) {
        // Starts from getCustomSoundsCopy() and replaces only the FAJR entry before pushing the
        // result.
        target.o(model.getCustomSoundsCopy().also {
            val index = Prayer.FAJR.ordinal
            it[index] = choice
        })
    }
    override fun invoke(p1: AdhanChoice) = setFajrChoice(p1)
}
