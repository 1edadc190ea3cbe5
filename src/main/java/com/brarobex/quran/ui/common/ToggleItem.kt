/*
 * Wraps an inflated layout holding a UISwitch and a title into one view. Setting the text, the
 * checked state and the listener all go to the binding's children. The plain Boolean lambda is
 * adapted to UISwitch's listener interface by CheckedChangeListener.
 */
package com.brarobex.quran.ui.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import databinding.ToggleItemBinding

class ToggleItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : FrameLayout(context, attrs, defStyle), Density {

    /**
     * Passing this as parent places the inflated views directly inside this FrameLayout.
     */
    val binding: ToggleItemBinding = ToggleItemBinding.inflate(LayoutInflater.from(context), this)

    fun setOnCheckedListener(block: (Boolean) -> Unit) {
        binding.toggleSwitch.setOnCheckedChangeListener(CheckedChangeListener(block))
    }

    fun setChecked(checked: Boolean) {
        binding.toggleSwitch.setChecked(checked)
    }

    fun setText(stringRes: Int) {
        // Resolves the resource id to a string through the view's context before assigning it.
        binding.toggleTitle.text = context.getString(stringRes)
    }

    private class CheckedChangeListener(private val block: (Boolean) -> Unit) : UISwitch.OnCheckedChangeListener {
        /**
         * Drops the view argument and passes only the new checked value to the lambda.
         */
        override fun onCheckedChanged(view: UISwitch, isChecked: Boolean) {
            block(isChecked)
        }
    }
}
