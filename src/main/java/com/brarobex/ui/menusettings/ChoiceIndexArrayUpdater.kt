package com.brarobex.ui.menusettings

import prayer.AdhanChoice
import androidx.lifecycle.q_2

// invoke() pushes to target a flag array marking the choice of the selected prayer
private class ChoiceIndexArrayUpdater(
    private val target: q_2<BooleanArray>,
    private val model: MenuSettingsViewModel,
) : Function1<Array<AdhanChoice>, Unit> {
    fun updateChoiceIndexes(choices: Array<AdhanChoice>) {
        // With no selected prayer, index 0 of choices is used. Exactly one flag ends up true.
        target.o(BooleanArray(AdhanChoice.values().size) { i ->
            choices[model.selectedNamazLive.value?.ordinal ?: 0].ordinal == i
        })
    }
    override fun invoke(p1: Array<AdhanChoice>) = updateChoiceIndexes(p1)
}
