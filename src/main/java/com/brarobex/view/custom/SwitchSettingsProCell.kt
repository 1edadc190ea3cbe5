package com.brarobex.view.custom

import android.content.Context
import android.util.AttributeSet

/**
 * Switch row of a paid option: while locked the switch is hidden and the title is marked "PRO";
 * an inactive row is dimmed.
 */
class SwitchSettingsProCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SwitchSettingsCell(context, attrs) {

    private val title: CharSequence? = titleView.text

    var isLocked: Boolean = false
        set(value) {
            field = value
            switchView.visibility = if (value) INVISIBLE else VISIBLE
            titleView.text = if (value) "$title  PRO" else title
        }

    var isActive: Boolean = true
        set(value) {
            field = value
            alpha = if (value) 1f else 0.5f
        }
}
