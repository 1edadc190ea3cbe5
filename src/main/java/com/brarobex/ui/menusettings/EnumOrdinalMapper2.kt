/*
 * Stateless function object that maps a CalculationMethod to its ordinal, which is its position in
 * the enum's declaration order.
 */
package com.brarobex.ui.menusettings

import calculation.CalculationMethod
import kotlin.jvm.internal.Lambda

object EnumOrdinalMapper2 : Lambda<Int>(1), Function1<CalculationMethod, Int> {

    override fun invoke(p1: CalculationMethod): Int {
        return p1.ordinal
    }
}
