package app.di

/**
 * AppComponents' entry to ApiModule.calendarCache: the shared TimeForPrayApiManager.
 */
object ApiProviders {
    @JvmStatic
    fun provideApi(module: ApiModule) = module.calendarCache()
}
