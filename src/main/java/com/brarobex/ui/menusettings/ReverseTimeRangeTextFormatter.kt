/*
 * Rebuilds the range text when the end hour changes. A full span, where startLive gives 0 and the
 * end is 24, shows model.noneLabel. Any other pair fills the string resource with both hours
 * written as H:00.
 */
package com.brarobex.ui.menusettings

import androidx.lifecycle.q_2
import kotlin.jvm.internal.Lambda

class ReverseTimeRangeTextFormatter(
    private val target: q_2<String>,
    private val model: MenuSettingsViewModel
) : Lambda<Unit>(1), Function1<Int?, Unit> {
    override fun invoke(p1: Int?) {
        target.o(
            if (model.startLive.e() == 0 && p1 == 24) {
                model.noneLabel
            } else {
                // For example, a start of 22 and an end of 6 pass "22:00" and "6:00" as the format
                // arguments.
                model.appContext.getString(
                    2132017997,
                    "${model.startLive.e()}:00",
                    "$p1:00"
                )
            }
        )
    }
}
