/*
 * Progress callback for one sound download. It turns the transferred and total counts into a whole
 * percentage, writes that into the sound's slot of the array from model.offsetValues, and passes
 * the array back through o().
 */
package com.brarobex.ui.menusettings

import android.util.Log
import kotlin.jvm.internal.Lambda

class DownloadProgressUpdater(
    private val model: MenuSettingsViewModel,
    private val soundNumber: Int
) : Lambda<Unit>(2), Function2<Long, Long, Unit> {
    override fun invoke(progress: Long, total: Long) {
        val progressValues = model.offsetValues
        // Multiplying before dividing keeps integer precision, so 37 of 200 gives 3700 / 200 = 18.
        val prog = (100 * progress / total).toInt()
        var tempValue = progressValues.e() as IntArray?
        if (tempValue != null) {
            tempValue[soundNumber] = prog
        } else {
            tempValue = null
        }
        progressValues.o(tempValue)
        Log.d("SoundDownloading", "name: $soundNumber $prog\t$progress/$total")
    }
}
