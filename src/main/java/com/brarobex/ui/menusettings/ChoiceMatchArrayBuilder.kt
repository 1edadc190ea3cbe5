package com.brarobex.ui.menusettings

import prayer.AdhanChoice
import prayer.Prayer
import androidx.lifecycle.q_2

// invoke() pushes to target a BooleanArray marking the adhan choice stored for the given prayer
private class ChoiceMatchArrayBuilder(
    private val target: q_2<BooleanArray>,
    private val model: MenuSettingsViewModel,
) : Function1<Prayer, Unit> {
    fun buildChoiceMatches(prayer: Prayer) {
        val count = AdhanChoice.values().size
        // ?: binds tighter than ==, so a missing value or entry compares as 0 and marks the first
        // choice.
        target.o(BooleanArray(count) { index ->
            model.adhanSoundsLive.value?.get(prayer.ordinal)?.ordinal ?: 0 == index
        })
    }
    override fun invoke(p1: Prayer) = buildChoiceMatches(p1)
}
