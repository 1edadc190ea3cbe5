/*
 * Keeps an enabled flag, initially false, that setEnabled updates and enabledLiveData exposes to
 * observers, next to a compass sensor built from the context given at construction.
 */
package com.brarobex.ui.qibla

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import compass.CompassSensor
import livedata.asLiveData
import state.ObservableState

class QiblaViewModel(context: Context) : ViewModel() {
    private val enabledState: ObservableState<Boolean> = ObservableState(false)
    val compass: CompassSensor = CompassSensor(context, true)

    val enabledLiveData: LiveData<Boolean>
        get() = enabledState.asLiveData()

    fun setEnabled(enabled: Boolean) {
        enabledState.setValue(enabled)
    }
}
