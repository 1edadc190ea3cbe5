package com.brarobex.ui.menusettings

import prayer.AdhanChoice
import androidx.lifecycle.q_2

// invoke() sets the ADHAN3 entry of the model's flag array and pushes the array to target
private class Adhan3ToggleSetter(
    private val target: q_2<BooleanArray>,
    private val model: MenuSettingsViewModel,
) : Function1<Boolean, Unit> {
    fun setAdhan3(flag: Boolean) {
        // also returns the array after the write, so target receives it with ADHAN3 already set.
        target.o(model.soundDownloaded.also { it[AdhanChoice.ADHAN3.ordinal] = flag })
    }
    override fun invoke(p1: Boolean) = setAdhan3(p1)
}
