/*
 * A static call point: the given module builds the manager from the context passed in.
 */
package app.di

import android.content.Context

/**
 * AppComponents' entry to SystemServiceModule.provideLocationManager.
 */
object LocationProviders {
    @JvmStatic
    fun provideLocationManager(module: SystemServiceModule, context: Context) = module.provideLocationManager(context)
}
