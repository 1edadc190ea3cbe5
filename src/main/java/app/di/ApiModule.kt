package app.di

import android.content.Context
import api.GeonamesApi
import api.PremiumMuslimApi
import com.brarobex.model.datasources.local.database.HolidaysDatabase
import datasource.GeonamesDataSource
import datasource.HolidaysDataSource
import app.json.util.HolidaysLocalDataSource
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import app.premium.TimeForPrayApiManager
import app.geonames.GeonamesRemoteDataSource
import retrofit2.Retrofit

class ApiModule {

    /**
     * Each call builds a new OkHttpClient and Retrofit aimed at the geonames base URL.
     */
    fun provideGeonamesRetrofit(): Retrofit {
        // BODY level writes full request and response bodies, headers included, to the log.
        val loggingInterceptor = HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY }
        val httpClient = OkHttpClient.Builder().addInterceptor(loggingInterceptor).build()
        return Retrofit.Builder()
            .baseUrl("https://api.geonames.org/")
            .addConverterFactory(di.a_2.f())
            .addCallAdapterFactory(ci.g_2.d())
            .client(httpClient)
            .build()
    }

    /**
     * Returns the shared singleton rather than a new manager per call.
     */
    fun calendarCache(): TimeForPrayApiManager {
        return TimeForPrayApiManager.getInstance()
    }

    /**
     * No call adapter factory is added, so PremiumMuslimApi methods can only use return types
     * Retrofit handles by default.
     */
    fun providePremiumMuslimApi(): PremiumMuslimApi {
        val logging = HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)
        val client = OkHttpClient.Builder().addInterceptor(logging).build()
        val retrofit =
            Retrofit.Builder()
                .baseUrl("https://api.app.example/")
                .addConverterFactory(ei.k_2.f())
                .client(client)
                .build()
        return retrofit.create(PremiumMuslimApi::class.java)
    }

    /**
     * Holidays are read from the local database and app resources, not from the network.
     */
    fun provideHolidaysDataSource(context: Context): HolidaysDataSource {
        val cityDao = HolidaysDatabase.getInstance(context).getCityDao()
        val resources = context.resources
        return HolidaysLocalDataSource(cityDao, resources)
    }

    /**
     * The Retrofit passed in decides the base URL and adapters behind every GeonamesApi call.
     */
    fun provideGeonamesApi(retrofit: Retrofit): GeonamesDataSource = retrofit.create(GeonamesApi::class.java)
            .run { GeonamesRemoteDataSource(this) }

}
