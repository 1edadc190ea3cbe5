/*
 * Passes the module, preferences and resources straight through, so the result is whatever the
 * module's provideHadithData returns.
 */
package app.di

import app.settings.AzanPreferences
import com.brarobex.application.ResourcesRepository

/**
 * AppComponents' entry to RepositoryModule.provideHadithData: the hadith data.
 */
object HadithModule {
    @JvmStatic
    fun provideHadithData(module: RepositoryModule, settings: AzanPreferences, resources: ResourcesRepository) =
        module.provideHadithData(settings, resources)
}
