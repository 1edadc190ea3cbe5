/*
 * Maps each ChoiceKind to its zero-based enum ordinal through invoke or toOrdinal.
 */
package com.brarobex.ui.menusettings

import prayer.ChoiceKind

private object ChoiceOrdinalMapper : Function1<ChoiceKind, Int> {
    fun toOrdinal(kind: ChoiceKind): Int = kind.ordinal
    override fun invoke(p1: ChoiceKind): Int = toOrdinal(p1)
}
