package app.di

/**
 * AppComponents' entry to ApiModule.provideGeonamesRetrofit.
 */
object CalendarProviders {
    @JvmStatic
    fun provideGeonamesRetrofit(module: ApiModule) = module.provideGeonamesRetrofit()
}
