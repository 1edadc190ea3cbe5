/*
 * Sets the ADHAN6 slot of the view model's downloaded-flags array to the given Boolean, then
 * pushes that same array into the mediator LiveData.
 */
package com.brarobex.page.menusettings

import androidx.lifecycle.MediatorLiveData
import app.model.AzanSound

class Adhan6ToggleUpdater(
   private val liveData: MediatorLiveData<BooleanArray>,
   private val model: MenuSettingsViewModel,
) : (Boolean) -> Unit {
   override fun invoke(p1: Boolean) = setAdhan6Enabled(p1)

   private fun setAdhan6Enabled(value: Boolean) {
      val adhanEnabledArray = model.downloadedFlags
      adhanEnabledArray[AzanSound.ADHAN6.ordinal] = value
      liveData.value = adhanEnabledArray
   }
}
