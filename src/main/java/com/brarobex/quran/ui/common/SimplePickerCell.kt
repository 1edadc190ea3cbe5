/*
 * A TextView styled entirely in code as one row: full width, dp(48) tall, with the picker text
 * color, a fixed 17sp size, the default typeface and the picker cell background.
 */
package com.brarobex.quran.ui.common

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import res.Colors
import res.Drawables

class SimplePickerCell @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): TextView(context, attrs, defStyleAttr), Density {
    init {
        // RecyclerView.LayoutParams are set here, which is the params type RecyclerView expects on
        // an item view.
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48))
        setTextColor(context.getColor(Colors.pickerCellText))
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        typeface = Typeface.DEFAULT
        gravity = Gravity.CENTER_VERTICAL
        includeFontPadding = false
        setPadding(dp(16), 0, dp(16), 0)
        // Text longer than two lines is cut with a trailing ellipsis.
        maxLines = 2
        ellipsize = TextUtils.TruncateAt.END
        background = context.getDrawable(Drawables.pickerCellBackground)
    }
}
