/*
 * When the method setting changes, indexes the string array from model.combinedSourceLive by the
 * setting's ordinal, using index 0 for a null setting. The label goes to the target, or null if
 * there is no array.
 */
package com.brarobex.ui.menusettings

import androidx.lifecycle.q_2
import k5.MethodSetting
import kotlin.jvm.internal.Lambda

class LabelSelector(
    private val target: q_2<String?>,
    private val model: MenuSettingsViewModel
) : Lambda<Unit>(1), Function1<MethodSetting?, Unit> {
    override fun invoke(p1: MethodSetting?) {
        val arr = model.combinedSourceLive.e() as Array<String>?
        target.o(arr?.get(p1?.ordinal ?: 0))
    }
}
