/*
 * Builds the row in code. The title view takes all the width left over, and the value view wraps
 * its own text at the end. value reads and writes the value view's text directly.
 */
package com.brarobex.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView

/**
 * Settings row: a title (android:text) with the current value at its end.
 */
class TextSettingsCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    val titleView = AppCompatTextView(context)
    val valueView = AppCompatTextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // The title comes from the layout's android:text. Without that attribute the title stays
        // empty, and the typed array must be recycled after the read.
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        titleView.text = a.getText(0)
        a.recycle()
        // Zero width with weight 1 gives the title whatever space remains after the value view is
        // measured.
        addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(valueView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    var value: CharSequence?
        get() = valueView.text
        set(value) {
            valueView.text = value
        }
}
