/*
 * When a new label array arrives, picks the entry at the ordinal of the MethodSetting taken from
 * model.methodLive and hands it to the target, or null when there is no setting.
 */
package com.brarobex.ui.menusettings

import androidx.lifecycle.q_2
import k5.MethodSetting
import kotlin.jvm.internal.Lambda

class LabelArrayResolver(
    private val target: q_2<String?>,
    private val model: MenuSettingsViewModel
) : Lambda<Unit>(1), Function1<Array<String>, Unit> {
    override fun invoke(p1: Array<String>) {
        val setting = model.methodLive.e() as MethodSetting?
        target.o(setting?.let { p1[it.ordinal] })
    }
}
