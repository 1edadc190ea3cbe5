/*
 * Passes every value, null included, straight into the target LiveData without range checks or
 * conversion.
 */
package com.brarobex.ui.menusettings

import androidx.lifecycle.MutableLiveData
import kotlin.jvm.internal.Lambda

class IntegerValueForwarder(
    private val target: MutableLiveData<Int?>
) : Lambda<Unit>(1), Function1<Int?, Unit> {
    override fun invoke(p1: Int?) {
        target.setValue(p1)
    }
}
