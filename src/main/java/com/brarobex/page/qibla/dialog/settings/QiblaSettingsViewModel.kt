/*
 * Holds the panorama quality choice and whether the settings-exit tutorial shows, starting each
 * from Preferences and writing every change back to Preferences before updating the observed
 * value.
 */
package com.brarobex.page.qibla.dialog.settings

import android.app.Application
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.brarobex.page.qibla.manager.Preferences
import com.brarobex.utils.extensions.immutable
import com.brarobex.utils.extensions.map

class QiblaSettingsViewModel(application: Application) : AndroidViewModel(application) {

    private val qualityIdMutableLiveData = MutableLiveData(Preferences.panoramaQuality)
    val qualityId: LiveData<Int> = qualityIdMutableLiveData.immutable()

    private val isNeedExitTutorialMutable = MutableLiveData<Boolean>(Preferences.isNeedTutorialSettingsExit)
    /**
     * True maps to VISIBLE and false to GONE, so a view can bind this result straight to its
     * visibility.
     */
    val tutorialVisibility: LiveData<Int> = isNeedExitTutorialMutable.map { if (it) VISIBLE else GONE }

   /**
    * Persists first, then notifies; it must run on the main thread because it assigns
    * LiveData.value.
    */
   fun setQuality(id: Int) {
       Preferences.panoramaQuality = id
       qualityIdMutableLiveData.value = id
   }

    fun hideTutorial() {
        Preferences.isNeedTutorialSettingsExit = false
        isNeedExitTutorialMutable.value = false
    }

}
