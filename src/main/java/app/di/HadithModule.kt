package app.di

import app.settings.AzanPreferences
import com.brarobex.application.ResourcesRepository

/**
 * AppComponents' entry to RepositoryModule.provideSettingsRepository: the hadith data.
 */
object HadithModule {
    @JvmStatic
    fun provideHadithData(module: RepositoryModule, settings: AzanPreferences, resources: ResourcesRepository) =
        module.provideSettingsRepository(settings, resources)
}
