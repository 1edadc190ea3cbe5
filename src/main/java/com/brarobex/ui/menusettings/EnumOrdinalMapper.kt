package com.brarobex.ui.menusettings

import prayer.FajrAlarmMode

// invoke() maps a FajrAlarmMode enum constant to int (its ordinal position)
private object EnumOrdinalMapper : Function1<FajrAlarmMode, Int> {
    /**
     * Ordinal follows declaration order, so reordering FajrAlarmMode constants changes the
     * returned ints.
     */
    fun toOrdinal(mode: FajrAlarmMode): Int = mode.ordinal
    override fun invoke(p1: FajrAlarmMode): Int = toOrdinal(p1)
}
