package com.brarobex.ui.menusettings

import prayer.AdhanChoice
import androidx.lifecycle.q_2

// invoke() sets the ADHAN6 entry of the model's flag array and pushes the array to target
private class Adhan6ToggleSetter(
    private val target: q_2<BooleanArray>,
    private val model: MenuSettingsViewModel,
) : Function1<Boolean, Unit> {
    fun setAdhan6(flag: Boolean) {
        // also returns the array after the write, so target receives it with ADHAN6 already set.
        target.o(model.soundDownloaded.also { it[AdhanChoice.ADHAN6.ordinal] = flag })
    }
    override fun invoke(p1: Boolean) = setAdhan6(p1)
}
