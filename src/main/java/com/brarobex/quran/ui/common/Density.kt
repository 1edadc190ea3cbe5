/*
 * Converts dp and sp to pixels using the system display metrics rather than a context's.
 */
package com.brarobex.quran.ui.common

import android.content.res.Resources
import android.util.TypedValue

/** dp and sp sizes in pixels, by the display's metrics. */
interface Density {
    /**
     * Truncates toward zero; at a density of 2.625, 10.dp is 26.25 and becomes 26.
     */
    val Int.dp: Int
        get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toFloat(), Resources.getSystem().displayMetrics).toInt()

    val Float.sp: Float
        get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this, Resources.getSystem().displayMetrics)

    fun dp(value: Int): Int = value.dp

    /**
     * Like dp(), but keeps the fraction.
     */
    fun dpFloat(value: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, Resources.getSystem().displayMetrics)
}
