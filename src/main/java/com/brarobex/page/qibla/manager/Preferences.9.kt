package com.brarobex.page.qibla.manager

import android.content.SharedPreferences
import com.brarobex.global.enums.UiMode

object Preferences {

    /**
     * Must be assigned before either property is used, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var preferences: SharedPreferences

    // Stored as the mode's code; a missing value falls back to UiMode.NONE
    var ramadanWidgetUserTheme: UiMode
        get() = UiMode.lookupByCode(
            preferences.getString("ramadanWidgetUserTheme", null) ?: UiMode.NONE.code
        ) as UiMode
        set(value) = preferences.set("ramadanWidgetUserTheme", value)

    /**
     * Reads false until a value has been stored.
     */
    var ramadanWidgetLoading: Boolean
        get() = preferences.getBoolean("ramadanWidgetLoading", false)
        set(value) = preferences.set("ramadanWidgetLoading", value)

}
