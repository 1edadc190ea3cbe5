/*
 * Holds the city and prayer-database operations used by the main screen, built on a local prayer
 * repository, a premium API manager and a geonames data source. For a location it pairs the
 * nearest stored city with one resolved from geonames, and it merges local and geonames search
 * results. Each geonames request uses a random token from LocationProvider, and a failed request
 * is retried with a token not yet used in that call. Database downloads stream to a zip file on
 * the IO dispatcher and report progress on the main thread. Update checks first consume a one-shot
 * force-update flag and otherwise ask the API.
 */
package app.main

import android.location.Location
import android.util.Log

import com.brarobex.city.City
import com.brarobex.data.entity.CheckUpdatesForCity
import com.brarobex.data.entity.Timestamp
import com.brarobex.data.entity.geonames.Geoname

import app.prefs.AppPreferences
import app.premium.TimeForPrayApiManager
import app.repository.PrayerRepository

import app.data.GeonamesDataSource

import java.io.File
import java.io.FileOutputStream
import java.net.UnknownHostException

import kotlin.math.roundToInt

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.StateFlow

import errors.logError

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.HttpException
import retrofit2.awaitResponse

import provider.LocationProvider

class MainRepository constructor(
    private val repository: PrayerRepository,
    private val timeForPrayApiManager: TimeForPrayApiManager,
    private val geonames: GeonamesDataSource
) {

    /**
     * Read once at construction; getCitiesFlow hands out this same flow instance.
     */
    private val cities = repository.getCurrentCity()

    fun getCitiesFlow(): StateFlow<City?> = cities

    /**
     * Runs on the IO dispatcher and returns the given file once the whole body is written; a
     * non-successful response or a null body throws HttpException before the file is opened.
     */
    private suspend fun downloadToFile(
        file: File,
        call: Call<ResponseBody>,
        progressCallback: (bytesCopiedSoFar: Long, totalBytesToCopy: Long) -> Unit
    ): File = withContext(Dispatchers.IO) {
        /**
         * Posts a progress update to the main thread.
         */
        suspend fun postProgress(
            progressCallback: (bytesCopiedSoFar: Long, totalBytesToCopy: Long) -> Unit,
            bytesCopiedSoFar: Long,
            totalBytesToCopy: Long
        ) {
            // Each progress call suspends the copy loop until the callback has run on the main
            // thread.
            withContext(Dispatchers.Main.immediate) {
                progressCallback(bytesCopiedSoFar, totalBytesToCopy)
            }
        }

        // Creates missing parent directories so FileOutputStream can open the file; the result of
        // mkdirs is ignored.
        file.parentFile?.mkdirs()

        val response = call.awaitResponse()
        val body = response.body()
        if (!response.isSuccessful || body == null)
            throw HttpException(response)

        // OkHttp reports -1 here when the length is unknown, and that value is passed to every
        // callback as the total.
        val totalBytes = body.contentLength()

        body.byteStream().use { input ->
            FileOutputStream(file).use { output ->
                var bytesCopied = 0L
                val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                while (true) {
                    val bytes = input.read(buffer)
                    if (bytes == -1) break
                    bytesCopied += bytes
                    output.write(buffer, 0, bytes)
                    // A read may return fewer bytes than the buffer holds, so progress counts the
                    // bytes actually read, one callback per chunk.
                    postProgress(progressCallback, bytesCopied, totalBytes)
                }
                // Make sure a final call is posted with the total number of
                // bytes copied.
                postProgress(progressCallback, totalBytes, totalBytes)
            }
        }

        file
    }


    /**
     * Names the file after the id, so id 42 in dir gives dir/42.zip; an earlier file of that name
     * is overwritten, and errors from the API or the copy propagate.
     */
    suspend fun download(
        databaseName: Long,
        dir: File,
        processCallback: (bytesCopiedSoFar: Long, totalBytesToCopy: Long) -> Unit
    ): File {
        return downloadToFile(
            File(dir, "$databaseName.zip"),
            timeForPrayApiManager.downloadDatabase(databaseName),
            processCallback
        )
    }

    /**
     * Returns [localCity, remoteCity], where either entry can be null, or an empty list in one
     * case below. A stored nearest city is looked up on geonames by name; without one, geonames is
     * searched around the coordinates.
     */
    suspend fun getCities(location: Location): List<City?> {
        val localCity = repository.findNearestCity(location)
        var remoteCity: City? = null
        if (localCity != null) {
            val tokenHash = mutableSetOf<String>()
            // Each attempt uses a token not yet tried in this call. Any response ends the loop,
            // even one with no match, and remoteCity then stays null.
            for (attempt in 1..20) {
                try {
                    var token: String
                    do {
                        token = LocationProvider.tokens().random()
                    } while (tokenHash.contains(token))
                    tokenHash.add(token)
                    // Asks for at most one match for the stored city's name.
                    val searchResponse = geonames.searchCities(localCity.name, token, 1)
                    remoteCity = searchResponse.geonames?.firstOrNull()?.toCity()
                    break
                } catch (e: UnknownHostException) {
                    continue
                } catch (e: Exception) {
                    // Other failures are printed and, as the loop does not break, retried with a
                    // new token.
                    e.printStackTrace()
                }
            }
            return listOf(localCity, remoteCity)
        }

        // The app language is passed to the area query.
        val language = AppPreferences.instance.getAppLanguage()
        try {
            val tokenHash = mutableSetOf<String>()
            for (attempt in 1..10) {
                try {
                    var token: String
                    do {
                        token = LocationProvider.tokens().random()
                    } while (tokenHash.contains(token))
                    tokenHash.add(token)
                    // Queries a box of half a degree each way, so latitude 40.0 and longitude 10.0
                    // give 40.5 and 39.5, then 10.5 and 9.5.
                    val response = geonames.getGeonamesByLocation(
                        location.latitude + .5, location.latitude - .5,
                        location.longitude + .5, location.longitude - .5, language, token
                    )
                    var geoname: Geoname? = null
                    // Distances are in metres; the 80_000 check sets the real cutoff at 80 km.
                    // With places at 85 km and 30 km, the 30 km one is kept; places without a
                    // location are skipped.
                    var nearestDistance = 100_000
                    response.geonames?.forEach {
                        val loc = it.getLocation() ?: return@forEach
                        val distance = location.distanceTo(loc).roundToInt()
                        if (distance < 80_000 && distance < nearestDistance) {
                            geoname = it
                            nearestDistance = distance
                        }
                    }
                    // If no place lies within range, the search stops and remoteCity stays null.
                    val nearestGeoname = geoname ?: break
                    // If the chosen place now yields no location, the whole call returns an empty
                    // list instead of the pair.
                    val geonameLocation = nearestGeoname.getLocation() ?: return emptyList()
                    val latitude = geonameLocation.latitude
                    val longitude = geonameLocation.longitude
                    // Tokens are checked against this set but recorded in tokenHash.
                    val timezoneTokenHash = mutableSetOf<String>()
                    repeat(10) {
                        try {
                            var timezoneToken: String
                            do {
                                timezoneToken = LocationProvider.tokens().random()
                            } while (timezoneTokenHash.contains(timezoneToken))
                            tokenHash.add(timezoneToken)
                            // The timezone is looked up for the chosen place's own coordinates and
                            // stored on that geoname before it is converted.
                            nearestGeoname.setTimezone(
                                geonames.getTimezoneForLocation(
                                    latitude,
                                    longitude,
                                    timezoneToken
                                )
                            )
                            // A failed timezone call leaves remoteCity as an earlier iteration set
                            // it, or null.
                            remoteCity = nearestGeoname.toCity()
                        } catch (e: UnknownHostException) {
                            // Retry with the next token.
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // Once a place has been chosen, the area search ends whatever the timezone
                    // lookups returned.
                    break
                } catch (e: UnknownHostException) {
                    continue
                } catch (e: Exception) {
                    // Other failures are printed and the next attempt uses a fresh token.
                    e.printStackTrace()
                }
            }
        } catch (e: Throwable) {
            // Failures outside the attempts are logged, and the pair is still returned.
            logError(e)
        }
        return listOf(localCity, remoteCity)
    }

    /**
     * The local search starts at once with async and runs while geonames is tried up to ten times,
     * each time with an unused token and at most 30 results.
     */
    suspend fun searchCities(query: String): List<City> = withContext(Dispatchers.Default) {
        val localCities = async { repository.searchCities(query) }
        val tokenHash = mutableSetOf<String>()
        repeat(10) {
            try {
                var token: String
                do {
                    token = LocationProvider.tokens().random()
                } while (tokenHash.contains(token))
                tokenHash.add(token)

                val searchResponse = geonames.searchCities(query, token, 30)

                val geonameCities =
                    searchResponse.geonames?.mapNotNull { it.toCity() } ?: emptyList()

                // Leaves the whole withContext block on the first successful response, with local
                // cities first and then geonames cities that convert to a City.
                return@withContext localCities.await() + geonameCities
            } catch (e: Throwable) {
                // Retry with the next token.
            }
        }
        // Reached only when every geonames attempt threw; only local results are returned.
        localCities.await()
    }

    suspend fun getDatabaseToDownload(): Long {
        val databaseTimestamp: Timestamp = timeForPrayApiManager.getDatabaseTimestamp()
        Log.i("check database", "databaseToDownload: ${databaseTimestamp.timestamp} ")
        // Returns the timestamp the API reports for the current database, logged at info level.
        return databaseTimestamp.timestamp
    }

    /**
     * A set force-update flag is cleared before returning true, so only the next check skips the
     * API; otherwise the API decides, and a null changed value counts as false.
     */
    suspend fun isDatabaseChanged(databaseVersion: Long, cities: String): Boolean {
        val appPreferences = AppPreferences.instance
        if (appPreferences.getDatabaseForceUpdate()) {
            Log.d("check database", "force update")
            appPreferences.setDatabaseForceUpdate(false)
            return true
        }

        val checkUpdatesForCity: CheckUpdatesForCity = timeForPrayApiManager.isTimetableUpdatesAvailable(
            databaseVersion.toString(),
            cities
        )
        Log.d("check database", "version: $databaseVersion cities: $cities, isChanged: ${checkUpdatesForCity.changed}")
        return checkUpdatesForCity.changed ?: false
    }

    fun saveCity(city: City) {
        repository.setCurrentCity(city)
    }

    fun deleteCity(city: City) {
        // Removes by id, so any City with the same id is deleted.
        repository.removeCity(city.id)
    }
}
