/*
 * A static call point: the module builds it from the given context.
 */
package app.di

import android.content.Context

/**
 * AppComponents' entry to SystemServiceModule.provideVibrator.
 */
object VibratorProviders {
    @JvmStatic
    fun provideVibrator(module: SystemServiceModule, context: Context) = module.provideVibrator(context)
}
