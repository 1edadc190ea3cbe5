package com.brarobex.page.qibla.manager

import android.content.SharedPreferences
import com.brarobex.utils.extensions.getDouble

object Preferences {
    /**
     * Must be assigned before any property below is read or written, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var preferences: SharedPreferences

    const val LAST_ALTITUDE = "lastAltitude"
    const val PANORAMA_QUALITY = "panoramaQuality"
    const val IS_NEED_TUTORIAL_SETTINGS_EXIT = "isNeedTutorialSettingsExit"

    var lastAltitude: Double
        get() = preferences.getDouble(LAST_ALTITUDE, 0.0)
        set(value) {
            preferences.set(LAST_ALTITUDE, value)
        }

    var panoramaQuality: Int
        get() = preferences.getInt(PANORAMA_QUALITY, 1)
        set(value) {
            preferences.set(PANORAMA_QUALITY, value)
        }

    /**
     * Reads true until false is stored, so a fresh install counts as needing the tutorial.
     */
    var isNeedTutorialSettingsExit: Boolean
        get() = preferences.getBoolean(IS_NEED_TUTORIAL_SETTINGS_EXIT, true)
        set(value) {
            preferences.set(IS_NEED_TUTORIAL_SETTINGS_EXIT, value)
        }
}
