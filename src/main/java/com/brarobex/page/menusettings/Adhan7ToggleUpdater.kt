/*
 * Writes the given Boolean into the ADHAN7 slot of the view model's downloaded-flags array, then
 * republishes the array through the mediator LiveData.
 */
package com.brarobex.page.menusettings

import androidx.lifecycle.MediatorLiveData
import app.model.AzanSound

class Adhan7ToggleUpdater(
   private val liveData: MediatorLiveData<BooleanArray>,
   private val model: MenuSettingsViewModel,
) : (Boolean) -> Unit {
   override fun invoke(p1: Boolean) {
      setAdhan7Enabled(p1)
   }

   private fun setAdhan7Enabled(value: Boolean) {
      val adhanEnabledArray = model.downloadedFlags
      adhanEnabledArray[AzanSound.ADHAN7.ordinal] = value
      liveData.value = adhanEnabledArray
   }
}
