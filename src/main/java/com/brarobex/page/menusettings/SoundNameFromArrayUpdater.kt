package com.brarobex.page.menusettings

import androidx.lifecycle.a0_2

class SoundNameFromArrayUpdater(
   private val liveData: a0_2<String>,
   private val model: MenuSettingsViewModel,
) : (Array<String>) -> Unit {
   override fun invoke(p1: Array<String>) {
      setSoundNameFromArray(p1)
   }

   private fun setSoundNameFromArray(value: Array<String>) {
      val index = model.selectedSound().e()?.ordinal
      // With no selected sound this passes null; otherwise the ordinal must be a valid index into
      // value.
      liveData.o(index?.let { value[index] })
   }
}
