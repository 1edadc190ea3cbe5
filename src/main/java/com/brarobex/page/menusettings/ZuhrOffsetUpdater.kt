/*
 * Stores a new pre-adhan offset at the ZUHR position of the view model's current offsets array. It
 * edits that array in place and then republishes it through the mediator LiveData.
 */
package com.brarobex.page.menusettings

import androidx.lifecycle.MediatorLiveData
import app.model.PreAdhanOffset
import app.model.Prayer

class ZuhrOffsetUpdater(
   private val liveData: MediatorLiveData<Array<PreAdhanOffset>>,
   private val model: MenuSettingsViewModel,
) : (PreAdhanOffset) -> Unit {
   override fun invoke(p1: PreAdhanOffset) {
      setZuhrOffset(p1)
   }

   private fun setZuhrOffset(value: PreAdhanOffset) {
      val prayerOffsets = model.preAdhanOffsets.value!!
      prayerOffsets[Prayer.ZUHR.ordinal] = value
      liveData.value = prayerOffsets
   }
}
