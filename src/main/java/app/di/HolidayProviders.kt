package app.di

import android.content.Context

/**
 * AppComponents' entry to SystemServiceModule.provideNotifier: a new AlarmScheduler.
 */
object HolidayProviders {
    @JvmStatic
    fun provideNotifier(module: SystemServiceModule, context: Context) = module.provideNotifier(context)
}
