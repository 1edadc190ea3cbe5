package app.locale

import android.content.Context
import android.content.res.Configuration
import app.prefs.AppPreferences
import java.util.Locale

/**
 * The app's language: stored in AppPreferences.appLanguage and applied to a context's resources.
 */
class AppLocale private constructor() {

    val languageCode: String
        get() = AppPreferences.appLanguage

    fun getLanguage(): String = languageCode

    val locale: Locale
        get() = Locale.forLanguageTag(languageCode)

    /**
     * Stores the language and applies it to the default locale and to the context's resources; other
     * screens take it when they are created again.
     */
    fun applyLanguage(context: Context, language: String) {
        AppPreferences.appLanguage = language
        val locale = locale
        Locale.setDefault(locale)
        val resources = context.resources
        val configuration = Configuration(resources.configuration)
        configuration.setLocale(locale)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    companion object {
        @JvmField
        val instance = AppLocale()

        @JvmStatic
        fun getInstance(): AppLocale = instance
    }
}
