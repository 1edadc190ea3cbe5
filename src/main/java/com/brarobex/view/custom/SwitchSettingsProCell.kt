package com.brarobex.view.custom

import android.content.Context
import android.util.AttributeSet

/**
 * Switch row of a paid option: while locked the title is marked "PRO" and the switch is dimmed
 * (a tap then opens the paywall); an inactive row is dimmed as a whole.
 */
class SwitchSettingsProCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SwitchSettingsCell(context, attrs) {

    private val title: CharSequence? = text

    var isLocked: Boolean = false
        set(value) {
            field = value
            text = if (value) "$title  PRO" else title
            thumbDrawable?.alpha = if (value) 96 else 255
        }

    var isActive: Boolean = true
        set(value) {
            field = value
            alpha = if (value) 1f else 0.5f
        }
}
