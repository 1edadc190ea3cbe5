/*
 * Holds qibla screen state: a location LiveData built for a single update, and a calibration flag
 * that starts false. The flag is changed only through setCalibrationState and is exposed as plain
 * LiveData.
 */
package com.brarobex.page.qibla

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ext.asLiveData
import location.LocationLiveData

class QiblaViewModel(context: Context) : ViewModel() {

    val compass = LocationLiveData(context, singleUpdate = true)

    private val _calibrationState = MutableLiveData(false)
    val calibrationState: LiveData<Boolean>
        get() = _calibrationState.asLiveData()

    fun setCalibrationState(calibrationState: Boolean) {
        _calibrationState.value = calibrationState
    }

}
