/*
 * Builds the network clients and the holidays data source used by the app's dependency wiring.
 * There are two Retrofit setups on BuildConfig.SERVER_URL: one with Gson and RxJava2 under
 * geonames/, and one with plain scalars for ApiClient. provideGeonamesApi takes a Retrofit as
 * input, and its result wraps the generated API in GeonamesRemoteDataSource. Each call builds new
 * clients.
 */
package app.di

import android.content.Context
import app.api.ApiClient
import app.data.GeonamesDataSource
import app.geonames.GeonamesApi
import com.brarobex.BuildConfig
import com.brarobex.model.datasources.local.database.HolidaysDatabase
import datasource.HolidaysDataSource
import app.json.util.HolidaysLocalDataSource
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import app.premium.TimeForPrayApiManager
import app.geonames.GeonamesRemoteDataSource
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class ApiModule {

    fun provideGeonamesRetrofit(): Retrofit {
        // BODY logs full headers and bodies of every request and response made through this
        // client.
        val loggingInterceptor = HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY }
        val httpClient = OkHttpClient.Builder().addInterceptor(loggingInterceptor).build()
        // Relative endpoint paths resolve against this base, so GeonamesApi paths land under
        // geonames/; Retrofit requires the base to end in a slash.
        return Retrofit.Builder()
            .baseUrl(BuildConfig.SERVER_URL + "geonames/")
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(httpClient)
            .build()
    }

    fun provideTimeForPrayApiManager(): TimeForPrayApiManager {
        // Returns the shared instance rather than creating one.
        return TimeForPrayApiManager.getInstance
    }

    /**
     * No call adapter factory is added, so ApiClient methods can only use return types
     * Retrofit handles by default.
     */
    fun providePremiumMuslimApi(): ApiClient {
        // The scalars converter handles only string and primitive bodies, so ApiClient cannot
        // declare JSON model types.
        val logging = HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)
        val client = OkHttpClient.Builder().addInterceptor(logging).build()
        val retrofit =
            Retrofit.Builder()
                .baseUrl(BuildConfig.SERVER_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(client)
                .build()
        return retrofit.create(ApiClient::class.java)
    }

    fun provideHolidaysDataSource(context: Context): HolidaysDataSource {
        // The city DAO comes from the HolidaysDatabase obtained for this context.
        val cityDao = HolidaysDatabase.getDatabase(context).getCityDao()
        val resources = context.resources
        return HolidaysLocalDataSource(cityDao, resources)
    }

    /**
     * The Retrofit passed in must support GeonamesApi's return types; the one from
     * provideGeonamesRetrofit adds Gson and RxJava2.
     */
    fun provideGeonamesApi(retrofit: Retrofit): GeonamesDataSource = retrofit.create(GeonamesApi::class.java)
            .run { GeonamesRemoteDataSource(this) }

}
