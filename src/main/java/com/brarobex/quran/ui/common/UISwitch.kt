package com.brarobex.quran.ui.common

import android.content.Context
import android.util.AttributeSet
import android.widget.Switch

/** The settings rows' switch; its listener gets the switch itself and the new state. */
class UISwitch @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    Switch(context, attrs, defStyleAttr) {
    interface OnCheckedChangeListener {
        fun onCheckedChanged(view: UISwitch, isChecked: Boolean)
    }

    /** Replaces any listener set before. */
    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        setOnCheckedChangeListener(if (listener == null) null else android.widget.CompoundButton.OnCheckedChangeListener { _, isChecked ->
            listener.onCheckedChanged(this, isChecked)
        })
    }
}
