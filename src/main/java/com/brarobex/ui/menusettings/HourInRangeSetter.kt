/*
 * Writes an hour to the target LiveData only when it is 0 through 24 inclusive, so -1 or 25 are
 * silently dropped.
 */
package com.brarobex.ui.menusettings

import androidx.lifecycle.MutableLiveData
import kotlin.jvm.internal.Lambda

class HourInRangeSetter(
    private val target: MutableLiveData<Int>
) : Lambda<Unit>(1), Function1<Int, Unit> {
    override fun invoke(p1: Int) {
        if (p1 >= 0 && p1 < 25) {
            target.setValue(p1)
        }
    }
}
