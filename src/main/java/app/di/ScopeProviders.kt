package app.di

import retrofit2.Retrofit

/**
 * AppComponents' entry to ApiModule.provideGeonamesApi: geonames over the given Retrofit.
 */
object ScopeProviders {
    @JvmStatic
    fun provideGeonamesApi(module: ApiModule, retrofit: Retrofit) = module.provideGeonamesApi(retrofit)
}
