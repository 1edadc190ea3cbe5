/*
 * Publishes the label for a calculation method by looking up its ordinal in the view model's
 * current label array. It yields null while no labels are loaded.
 */
package com.brarobex.page.menusettings

import androidx.lifecycle.MediatorLiveData
import calculation.CalculationMethod

class SoundNameUpdater(
   private val liveData: MediatorLiveData<String>,
   private val model: MenuSettingsViewModel,
) : (CalculationMethod?) -> Unit {
   override fun invoke(p1: CalculationMethod?) {
      setSoundNameFromIndex(p1)
   }

   private fun setSoundNameFromIndex(value: CalculationMethod?) {
      // No method selected falls back to the first entry
      liveData.value = model.calcMethodLabels.value?.get(value?.ordinal ?: 0)
   }
}
