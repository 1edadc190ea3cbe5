/*
 * Converts a millisecond duration into whole hours before storing it, truncating toward zero.
 */
package com.brarobex.ui.menusettings

import androidx.lifecycle.MutableLiveData
import kotlin.jvm.internal.Lambda

class MillisToHoursMapper(
    private val target: MutableLiveData<Int>
) : Lambda<Unit>(1), Function1<Long, Unit> {
    /**
     * For example, 5400000 ms is 1.5 hours and stores 1.
     */
    override fun invoke(p1: Long) {
        // milliseconds to whole hours
        target.setValue((p1 / 3600000L).toInt())
    }
}
