package app.di

import android.content.Context

/**
 * AppComponents' entry to SystemServiceModule.provideLocationHelper: a new BatteryOptimizationHelper.
 */
object TimeProviders {
    @JvmStatic
    fun provideTimeService(module: SystemServiceModule, context: Context) = module.provideLocationHelper(context)
}
