/*
 * Stores an hour in the target LiveData only if it is 0 to 24. Any other value leaves the target
 * unchanged.
 */
package com.brarobex.ui.menusettings

import androidx.lifecycle.MutableLiveData
import kotlin.jvm.internal.Lambda

class HourSetter(
    private val target: MutableLiveData<Int>
) : Lambda<Unit>(1), Function1<Int, Unit> {
    override fun invoke(p1: Int) {
        if (p1 >= 0 && p1 < 25) {
            target.setValue(p1)
        }
    }
}
