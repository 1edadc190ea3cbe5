/*
 * Sets target to whole hours from milliseconds, truncating toward zero: 5400000 gives 1.
 */
package com.brarobex.ui.menusettings

import androidx.lifecycle.MutableLiveData

private class MillisToHoursSetter(
    private val target: MutableLiveData<Int>,
) : Function1<Long, Unit> {
    fun millisToHours(l: Long) { target.setValue((l / 3600000L).toInt()) }
    override fun invoke(p1: Long) = millisToHours(p1)
}
