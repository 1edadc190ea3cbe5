/*
 * Takes the label at the current calculation method's ordinal from a newly supplied array and
 * publishes it. It publishes null when no method is selected.
 */
package com.brarobex.page.menusettings

import androidx.lifecycle.MediatorLiveData

class SoundNameFromArrayUpdater(
   private val liveData: MediatorLiveData<String>,
   private val model: MenuSettingsViewModel,
) : (Array<String>) -> Unit {
   override fun invoke(p1: Array<String>) {
      setSoundNameFromArray(p1)
   }

   private fun setSoundNameFromArray(value: Array<String>) {
      val index = model.calcMethod.value?.ordinal
      liveData.value = index?.let { value[index] }
   }
}
