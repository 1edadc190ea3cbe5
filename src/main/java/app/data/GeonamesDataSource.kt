package app.data

import com.brarobex.data.entity.geonames.GeonamesResult
import com.brarobex.data.entity.geonames.Timezone

/** City search, cities in a box and time zones, by GeoNames account name. */
interface GeonamesDataSource {

    suspend fun searchCities(city: String, geonamesUsername: String, maxRow: Int): GeonamesResult

    suspend fun getTimezoneForLocation(lat: Double, long: Double, username: String?): Timezone

    suspend fun getGeonamesByLocation(
        north: Double,
        south: Double,
        east: Double,
        west: Double,
        lang: String,
        username: String,
    ): GeonamesResult
}
