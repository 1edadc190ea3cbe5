package com.brarobex.quran.ui.common

import android.content.res.Resources
import android.util.TypedValue

/** Converts dp to pixels by the display's metrics. */
interface DpConverter {
    fun dpToPx(dp: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), Resources.getSystem().displayMetrics).toInt()
}
