/*
 * Adapts GeonamesApi calls to the GeonamesDataSource interface, fixing some query parameters and
 * converting coordinates. searchCities sends feature class "P", full style and relevance ordering,
 * and runs on the caller's dispatcher. The two location lookups convert each Double coordinate to
 * Float and run the request on Dispatchers.IO.
 */
package app.geonames

import app.data.GeonamesDataSource
import com.brarobex.data.entity.geonames.GeonamesResult
import com.brarobex.data.entity.geonames.Timezone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GeonamesRemoteDataSource(
    private val geonamesApi: GeonamesApi,
) : GeonamesDataSource {

    override suspend fun searchCities(
        city: String,
        geonamesUsername: String,
        maxRow: Int,
    ): GeonamesResult {
        // No withContext here, unlike the two methods below, so the call's threading rests with
        // the caller and GeonamesApi.
        return geonamesApi.searchCities(
            q = city,
            featureClass = "P",
            username = geonamesUsername,
            style = "full",
            orderBy = "relevance",
            maxRows = maxRow,
        )
    }

    override suspend fun getTimezoneForLocation(
        lat: Double,
        long: Double,
        username: String?,
    ): Timezone = withContext(Dispatchers.IO) {
        // Converting Double to Float keeps about seven significant digits; username is nullable
        // here and is passed on unchanged.
        geonamesApi.fetchTimezoneForLocation(
            lat = lat.toFloat(),
            lng = long.toFloat(),
            username = username,
        )
    }

    override suspend fun getGeonamesByLocation(
        north: Double,
        south: Double,
        east: Double,
        west: Double,
        lang: String,
        username: String,
    ): GeonamesResult = withContext(Dispatchers.IO) {
        // The four bounds form a box, and each bound is converted to Float just as in the timezone
        // call.
        geonamesApi.fetchGeonamesByLocation(
            north = north.toFloat(),
            south = south.toFloat(),
            east = east.toFloat(),
            west = west.toFloat(),
            lang = lang,
            username = username,
        )
    }
}
