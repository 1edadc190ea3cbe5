package com.brarobex.ui.menusettings

import androidx.lifecycle.q_2

// invoke() pushes to target, per sound, whether it is neither downloading nor selected
private class ToggleExclusiveSelectionUpdater(
    private val target: q_2<BooleanArray>,
    private val model: MenuSettingsViewModel,
) : Function1<BooleanArray, Unit> {
    fun applyExclusiveSelection(selected: BooleanArray) {
        // A null downloadingLive value counts as not downloading. Selected must hold at least
        // getSoundCount() entries or indexing throws.
        target.o(BooleanArray(model.getSoundCount()) { i ->
            !(model.downloadingLive.value?.get(i) ?: false) and !selected[i]
        })
    }
    override fun invoke(p1: BooleanArray) = applyExclusiveSelection(p1)
}
