package app.di

import android.content.Context

/**
 * AppComponents' entry to SystemServiceModule.providePrayerRepository: the PrayerRepository singleton.
 */
object PrayerProviders {
    @JvmStatic
    fun providePrayerRepository(module: SystemServiceModule, context: Context) = module.providePrayerRepository(context)
}
