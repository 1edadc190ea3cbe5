package com.brarobex.ui.menusettings

import androidx.lifecycle.q_2

// invoke() pushes to target, per sound, whether it is neither selected nor flagged in downloadedFlagsMediator
private class ToggleInvertedSelectionUpdater(
    private val target: q_2<BooleanArray>,
    private val model: MenuSettingsViewModel,
) : Function1<BooleanArray, Unit> {
    fun applyInvertedSelection(selected: BooleanArray) {
        // The result has getSoundCount() entries, so selected must be at least that long. A null
        // mediator value counts as not flagged.
        target.o(BooleanArray(model.getSoundCount()) { i ->
            !selected[i] and !(model.downloadedFlagsMediator.value?.get(i) ?: false)
        })
    }
    override fun invoke(p1: BooleanArray) = applyInvertedSelection(p1)
}
