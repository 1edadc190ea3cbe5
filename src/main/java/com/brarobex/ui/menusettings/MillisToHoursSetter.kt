package com.brarobex.ui.menusettings

import androidx.lifecycle.q_2

private class MillisToHoursSetter(
    private val target: q_2<Int>,
) : Function1<Long, Unit> {
    /**
     * Integer division truncates, so 5,399,999 ms gives 1 hour.
     */
    fun millisToHours(l: Long) { target.o((l / 3600000L).toInt()) }
    override fun invoke(p1: Long) = millisToHours(p1)
}
