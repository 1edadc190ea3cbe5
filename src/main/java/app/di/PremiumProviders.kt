/*
 * A static call point: the module builds the data source from the context handed in.
 */
package app.di

import android.content.Context

/**
 * AppComponents' entry to ApiModule.provideHolidaysDataSource.
 */
object PremiumProviders {
    @JvmStatic
    fun provideHolidaysDataSource(module: ApiModule, context: Context) = module.provideHolidaysDataSource(context)
}
