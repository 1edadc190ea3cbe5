/*
 * A FrameLayout that inflates its layout and attaches it to itself. It exposes setters for a
 * title, taken from a string resource, and for a free-form value string.
 */
package com.brarobex.quran.ui.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.StringRes
import databinding.SelectorItemBinding

class SelectorItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), Density {
    val binding = SelectorItemBinding.inflate(LayoutInflater.from(context), this, true)

    fun setText(@StringRes stringRes: Int) {
        binding.title.text = context.getString(stringRes)
    }

    fun setValue(value: String) {
        binding.value.text = value
    }
}
