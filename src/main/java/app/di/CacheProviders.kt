package app.di

/**
 * AppComponents' entry to ApiModule.providePremiumMuslimApi: the premium-key ApiClient.
 */
object CacheProviders {
    @JvmStatic
    fun provideCache(module: ApiModule) = module.providePremiumMuslimApi()
}
