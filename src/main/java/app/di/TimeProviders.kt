package app.di

import android.content.Context

/**
 * AppComponents' entry to SystemServiceModule.provideBatteryOptimizationHelper: a new BatteryOptimizationHelper.
 */
object TimeProviders {
    @JvmStatic
    fun provideBatteryOptimizationHelper(module: SystemServiceModule, context: Context) = module.provideBatteryOptimizationHelper(context)
}
