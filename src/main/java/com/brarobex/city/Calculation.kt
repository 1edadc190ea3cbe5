/*
 * Bundles the settings used to compute prayer times: the main method, the Asr method, an
 * adjustment and a custom period, with a default built from MWL.
 */
package com.brarobex.city

import calculation.Adjustment
import calculation.AsrMethod
import calculation.CalculationMethod
import calculation.CustomPeriod

/**
 * @param calculationMethod main calculation method
 * @param asrMethod asr calculation method
 */
data class Calculation(
    val calculationMethod: CalculationMethod,
    val asrMethod: AsrMethod,
    val adjustment: Adjustment,

    val customMethod: CustomPeriod,
) {
    companion object {
        /**
         * Builds a new instance on every access, and derives the custom period from the same
         * method so the two agree.
         */
        val default: Calculation
            get() {
                val method = CalculationMethod.MWL
                return Calculation(method, AsrMethod.STANDARD, Adjustment.NONE, CustomPeriod.fromMethod(method))
            }
    }
}
