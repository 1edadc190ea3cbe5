package com.brarobex.page.qibla.manager

import android.content.SharedPreferences
import com.brarobex.utils.PreAdhanUtils

object Preferences {

    /**
     * Reading this before assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var preferences: SharedPreferences

    /** Stores the pre-Fajr adhan time by its ordinal */
    fun setPreFajrAdhanTime(value: PreAdhanUtils.PreAdhanTime) {
        // Reordering PreAdhanTime entries changes what saved ordinals mean.
        preferences.set("preAdhanTimeFajr", value.ordinal)
    }

    /** Current themeMode changing */
    var currentTheme: Int
        get() = preferences.getInt("currentTheme", 1)
        set(value) {
            preferences.set("currentTheme", value)
        }
}
