package com.brarobex.ui.menusettings

// invoke() adds 2 to an integer
private object OffsetByTwoMapper : Function1<Int, Int> {
    /**
     * Overflows silently, so Int.MAX_VALUE maps to Int.MIN_VALUE + 1.
     */
    fun plusTwo(i: Int): Int = i + 2
    override fun invoke(p1: Int): Int = plusTwo(p1)
}
