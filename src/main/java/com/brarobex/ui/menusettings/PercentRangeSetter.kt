/*
 * Stores a percentage in the target only when it lies between 0 and 100 inclusive, so negatives or
 * 101 are ignored.
 */
package com.brarobex.ui.menusettings

import androidx.lifecycle.MutableLiveData
import kotlin.jvm.internal.Lambda

class PercentRangeSetter(
    private val target: MutableLiveData<Int>
) : Lambda<Unit>(1), Function1<Int, Unit> {
    override fun invoke(p1: Int) {
        if (p1 >= 0 && p1 < 101) {
            target.setValue(p1)
        }
    }
}
