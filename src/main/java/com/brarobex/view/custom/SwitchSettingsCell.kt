package com.brarobex.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Checkable
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.switchmaterial.SwitchMaterial

/**
 * Settings row: a title (android:text) and a switch. The row takes the clicks; the switch only
 * shows the state.
 */
open class SwitchSettingsCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), Checkable {

    val titleView = AppCompatTextView(context)
    val switchView = SwitchMaterial(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        titleView.text = a.getText(0)
        a.recycle()
        addView(titleView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        switchView.isClickable = false
        switchView.isFocusable = false
        addView(switchView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    override fun isChecked(): Boolean = switchView.isChecked

    override fun setChecked(checked: Boolean) {
        switchView.isChecked = checked
    }

    override fun toggle() {
        switchView.toggle()
    }
}
