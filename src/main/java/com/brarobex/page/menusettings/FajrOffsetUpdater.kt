/*
 * Stores a new pre-adhan offset at the FAJR position of the view model's current offsets array. It
 * edits that array in place and then republishes it through the mediator LiveData.
 */
package com.brarobex.page.menusettings

import androidx.lifecycle.MediatorLiveData
import app.model.PreAdhanOffset
import app.model.Prayer

class FajrOffsetUpdater(
   private val liveData: MediatorLiveData<Array<PreAdhanOffset>>,
   private val model: MenuSettingsViewModel,
) : (PreAdhanOffset) -> Unit {
   override fun invoke(p1: PreAdhanOffset) = setFajrOffset(p1)

   private fun setFajrOffset(value: PreAdhanOffset) {
      val prayerOffsets = model.preAdhanOffsets.value!!
      prayerOffsets[Prayer.FAJR.ordinal] = value
      liveData.value = prayerOffsets
   }
}
