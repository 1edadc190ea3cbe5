package com.brarobex.ui.menusettings

import prayer.AdhanChoice
import androidx.lifecycle.q_2

// invoke() sets the ADHAN5 entry of the model's flag array and pushes the array to target
private class Adhan5ToggleSetter(
    private val target: q_2<BooleanArray>,
    private val model: MenuSettingsViewModel,
) : Function1<Boolean, Unit> {
    fun setAdhan5(flag: Boolean) {
        // also returns the array after the write, so target receives it with ADHAN5 already set.
        target.o(model.soundDownloaded.also { it[AdhanChoice.ADHAN5.ordinal] = flag })
    }
    override fun invoke(p1: Boolean) = setAdhan5(p1)
}
