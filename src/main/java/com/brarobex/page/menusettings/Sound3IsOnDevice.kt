/*
 * Each call yields a new LiveData holding ADHAN3's isOnDevice result for the constructor's File.
 */
package com.brarobex.page.menusettings

import androidx.lifecycle.MutableLiveData
import com.brarobex.utils.AdhanUtils
import java.io.File

internal class Sound3IsOnDevice(private val files: File) : () -> MutableLiveData<Boolean> {
    override fun invoke() = MutableLiveData(AdhanUtils.Adhan.ADHAN3.isOnDevice(files))
}
