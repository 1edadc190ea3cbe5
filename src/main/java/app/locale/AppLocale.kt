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
        applyTo(context)
    }

    /**
     * Applies the stored language to the default locale and to the resources of the context and of its
     * application: a new process (the restart after a change) starts on the device's language.
     */
    fun applyTo(context: Context) {
        val locale = locale
        // Where the language is already the device's, its region stays
        if (Locale.getDefault().language != locale.language) Locale.setDefault(locale)
        for (resources in setOf(context.resources, context.applicationContext.resources)) {
            val configuration = Configuration(resources.configuration)
            @Suppress("DEPRECATION")
            if (configuration.locale.language == locale.language) continue
            configuration.setLocale(locale)
            @Suppress("DEPRECATION")
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
    }

    companion object {
        @JvmField
        val instance = AppLocale()

        @JvmStatic
        fun getInstance(): AppLocale = instance
    }
}
