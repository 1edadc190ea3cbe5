package com.brarobex.ui.menusettings

import prayer.ChoiceKind

/** Builds a boolean array with one entry per ChoiceKind, all false except [selected]. */
private object SingleSelectionArrayBuilder : Function1<Int, BooleanArray> {
    fun buildSingleSelection(selected: Int): BooleanArray {
        val count = ChoiceKind.Companion.count()
        val flags = BooleanArray(count)
        // An index outside 0 until count leaves every entry false without throwing.
        for (index in 0 until count) flags[index] = index == selected
        return flags
    }
    override fun invoke(p1: Int): BooleanArray = buildSingleSelection(p1)
}
