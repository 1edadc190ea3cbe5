/*
 * Retrofit builds each call as a GET whose parameters become query string entries, and it parses
 * each reply into GeonamesResult or Timezone.
 */
package app.geonames

import com.brarobex.data.entity.geonames.GeonamesResult
import com.brarobex.data.entity.geonames.Timezone
import retrofit2.http.GET
import retrofit2.http.Query

/** GeoNames web services, relative to the GeoNames base URL; every call names the account. */
interface GeonamesApi {

    /**
     * maxRows caps the number of results returned; featureClass, style and orderBy are sent as the
     * caller gives them.
     */
    @GET("searchJSON")
    suspend fun searchCities(
        @Query("q") q: String,
        @Query("featureClass") featureClass: String,
        @Query("username") username: String,
        @Query("style") style: String,
        @Query("orderBy") orderBy: String,
        @Query("maxRows") maxRows: Int,
    ): GeonamesResult

    /**
     * Retrofit leaves out a null username. The coordinates are Float here, so callers holding
     * Double values narrow them.
     */
    @GET("timezoneJSON")
    suspend fun fetchTimezoneForLocation(
        @Query("lat") lat: Float,
        @Query("lng") lng: Float,
        @Query("username") username: String?,
    ): Timezone

    @GET("citiesJSON")
    suspend fun fetchGeonamesByLocation(
        @Query("north") north: Float,
        @Query("south") south: Float,
        @Query("east") east: Float,
        @Query("west") west: Float,
        @Query("lang") lang: String,
        @Query("username") username: String,
    ): GeonamesResult
}
