/*
 * Returns the stored language when it is English or Russian. Otherwise it takes the language of
 * the system's first locale, falls back to English, and stores the result.
 */
package com.brarobex.utils

import android.content.res.Resources
import androidx.core.os.ConfigurationCompat
import com.brarobex.data.SettingsManager

private const val EN_LOCALE = "en"
private const val RU_LOCALE = "ru"

fun SettingsManager.getCurrentLanguage(): String {
    var currentLanguage = locale
    if (currentLanguage != EN_LOCALE && currentLanguage != RU_LOCALE) {
        // Any system language other than Russian resolves to English, so German gives "en".
        currentLanguage = when (ConfigurationCompat.getLocales(Resources.getSystem().configuration)[0]!!.language) {
            RU_LOCALE -> RU_LOCALE
            EN_LOCALE -> EN_LOCALE
            else -> EN_LOCALE
        }
        locale = currentLanguage
    }
    return currentLanguage
}
