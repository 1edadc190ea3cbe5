package app.di

/**
 * AppComponents' entry to ApiModule.provideTimeForPrayApiManager: the shared TimeForPrayApiManager.
 */
object ApiProviders {
    @JvmStatic
    fun provideApi(module: ApiModule) = module.provideTimeForPrayApiManager()
}
