package app.di

/**
 * AppComponents' entry to ApiModule.provideGeonamesRetrofit.
 */
object CalendarProviders {
    @JvmStatic
    fun provideCalendar(module: ApiModule) = module.provideGeonamesRetrofit()
}
