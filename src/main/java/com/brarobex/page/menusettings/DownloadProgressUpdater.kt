/*
 * Turns byte counts for one download into a percentage and stores it at the fixed index of the
 * view model's progress array.
 */
package com.brarobex.page.menusettings

import android.util.Log

class DownloadProgressUpdater(
   private val model: MenuSettingsViewModel,
   private val index: Int,
) : (Long, Long) -> Unit {
   override fun invoke(p1: Long, p2: Long) {
      updateDownloadProgress(p1, p2)
   }

   private fun updateDownloadProgress(now: Long, total: Long) {
      val progressRef = model.soundDownloadProgressMutable
      // Multiplying before dividing keeps integer precision, so 512 of 2048 gives 51200 / 2048 =
      // 25.
      val progress = (now * 100 / total).toInt()
      val array = progressRef.value
      array?.run {
         set(index, progress)
      }
      // Assigning the array back notifies observers, because the edit above happened in place.
      progressRef.value = array
      Log.d("SoundDownloading", "name: $index $progress\t$now/$total")
   }
}
