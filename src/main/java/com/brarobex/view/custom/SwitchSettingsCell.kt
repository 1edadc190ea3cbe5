package com.brarobex.view.custom

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.switchmaterial.SwitchMaterial

/**
 * Settings row: its title (android:text) at the start and the switch at the end. A tap only reaches
 * the click listener; the switch shows the state that the binding or the code sets.
 */
open class SwitchSettingsCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SwitchMaterial(context, attrs) {

    override fun toggle() {}
}
