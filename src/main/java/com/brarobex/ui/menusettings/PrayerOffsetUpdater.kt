/*
 * Puts the chosen AdhanChoice into the Isha slot of model.customSoundsCopy, indexed by
 * Prayer.ISHA's ordinal, then sends that array to the target.
 */
package com.brarobex.ui.menusettings

import A5.AdhanChoice
import A5.Prayer
import androidx.lifecycle.q_2
import kotlin.jvm.internal.Lambda

class PrayerOffsetUpdater(
    private val target: q_2<Array<AdhanChoice>>,
    private val model: MenuSettingsViewModel
) : Lambda<Unit>(1), Function1<AdhanChoice, Unit> {
    override fun invoke(p1: AdhanChoice) {
        val customSounds = model.customSoundsCopy
        customSounds[Prayer.ISHA.ordinal] = p1
        target.o(customSounds)
    }
}
