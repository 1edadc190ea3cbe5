/*
 * Each call yields a new LiveData holding ADHAN7's isOnDevice result for the constructor's File.
 */
package com.brarobex.page.menusettings

import androidx.lifecycle.MutableLiveData
import com.brarobex.utils.AdhanUtils
import java.io.File

internal class Sound7IsOnDevice(private val files: File) : () -> MutableLiveData<Boolean> {
    override fun invoke() = MutableLiveData(AdhanUtils.Adhan.ADHAN7.isOnDevice(files))
}
