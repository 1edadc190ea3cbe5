/*
 * Builds a single Retrofit client for the prayer-time server and exposes its endpoints as either
 * raw calls or suspend functions. The init block sets up Gson to read and write LocalDateTime as
 * UTC instants with millisecond digits. It adds an OkHttp logger that prints bodies only in debug
 * builds and creates the TimeForPrayApi proxy rooted at the server URL plus "api/". Download
 * methods build full file URLs from BuildConfig.SERVER_URL and hand them to downloadFile. Suspend
 * methods move the request onto the IO dispatcher, and callers reach everything through
 * getInstance.
 */
package app.premium

import android.util.Log
import app.model.AzanSound
import com.brarobex.BuildConfig
import com.brarobex.data.entity.CheckUpdatesForCity
import com.brarobex.data.entity.Timestamp
import com.brarobex.notifications.push.PushData
import network.TimeForPrayApi
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Type
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeFormatterBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TimeForPrayApiManager private constructor() {

    private val apiClient: Retrofit
    private val api: TimeForPrayApi

    companion object {
        private val TAG = TimeForPrayApiManager::class.java.simpleName
        /**
         * Created eagerly when the companion initializes; with the private constructor this is the
         * only instance getInstance ever returns.
         */
        private val instance = TimeForPrayApiManager()
        private fun formatLocalDateTime(
            dateTimeFormatter: DateTimeFormatter,
            src: LocalDateTime,
            typeOfSrc: Type,
            context: JsonSerializationContext
        ): JsonElement {
            // The LocalDateTime is taken as UTC wall time, so 2020-01-01T12:00 is written as
            // "2020-01-01T12:00:00.000Z", with exactly three fraction digits from
            // appendInstant(3).
            val jsonString = ZonedDateTime.of(src, ZoneOffset.UTC).format(dateTimeFormatter)
            return JsonPrimitive(jsonString)
        }

        private fun parseLocalDateTime(
            dateTimeFormatter: DateTimeFormatter,
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): LocalDateTime {
            // An instant-only formatter carries no zone for ZonedDateTime, so withZone(UTC)
            // supplies one, and the result is converted back to the UTC wall time that
            // formatLocalDateTime wrote.
            return ZonedDateTime.parse(json.asJsonPrimitive.asString, dateTimeFormatter.withZone(ZoneOffset.UTC)).toLocalDateTime()
        }

        private fun logMessage(message: String) {
            Log.d("RETROFIT", message)
        }

        // Instance Getter
        val getInstance: TimeForPrayApiManager
            get() = instance
    }

    init {

        // One formatter is shared by both adapters, so serialized and parsed values use the same
        // instant layout.
        val formatter = DateTimeFormatterBuilder()
            .appendInstant(3)
            .toFormatter()
        val gsonBuilder = GsonBuilder()
            .registerTypeAdapter(
                LocalDateTime::class.java, JsonDeserializer { json, typeOfT, context ->
                    parseLocalDateTime(formatter, json, typeOfT, context)
                }
            )
            .registerTypeAdapter(LocalDateTime::class.java, JsonSerializer<LocalDateTime> { src, typeOfSrc, context ->
                formatLocalDateTime(formatter, src, typeOfSrc, context)
            })
            .setLenient()
        val gson = gsonBuilder.create()

        val loggingInterceptor = HttpLoggingInterceptor { logMessage(it) }
        // At NONE the interceptor passes requests through without logging; at BODY it logs headers
        // and bodies of every call.
        loggingInterceptor.level = if (BuildConfig.DEBUG) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE

        val okHttpClient = OkHttpClient.Builder()
        okHttpClient.addInterceptor(loggingInterceptor)
        apiClient = Retrofit.Builder()
            .baseUrl(BuildConfig.SERVER_URL + "api/")
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(okHttpClient.build())
            .build()
        api = apiClient.create(TimeForPrayApi::class.java)
    }

    fun downloadAdhan(adhan: AzanSound): Call<ResponseBody>? {
        // Make adhan download url
        val url = adhan.getDownloadUrl()
        Log.d(TAG, "downloadAdhan: url $url")
        return api.downloadFile(url)
    }

    fun downloadDatabase(databaseName: Long): Call<ResponseBody> {
        // Make database download url
        val url = BuildConfig.SERVER_URL + "content/dbTemp/$databaseName.zip"
        Log.d(TAG, "downloadDatabase: url $url")
        return api.downloadFile(url)
    }

    fun downloadTheme(themeId: Int): Call<ResponseBody>? {
        // Make theme download url
        val url = BuildConfig.SERVER_URL + "content/images_android/$themeId.zip"
        Log.d(TAG, "downloadTheme: url $url")
        return api.downloadFile(url)
    }

    fun fetchVersion(): Call<String>? {
        return api.fetchVersion()
    }

    fun hijriAdjustment(): Call<Int> {
        return api.hijriAdjustment()
    }

    /**
     * The request runs on the IO dispatcher, not on the caller's.
     */
    suspend fun getDatabaseTimestamp(): Timestamp = withContext(Dispatchers.IO) {
        api.getDatabaseTimestamp()
    }

    fun fetchManifest(): Call<String>? {
        return api.fetchManifest()
    }

    /**
     * Both arguments are passed to the API as given, including null.
     */
    suspend fun isTimetableUpdatesAvailable(
        nameOfCity: String?,
        timetableVersion: String?
    ): CheckUpdatesForCity = withContext(Dispatchers.IO) {
        api.checkUpdatesForCity(nameOfCity, timetableVersion)
    }

    /**
     * Returns the raw Response rather than a body, so the caller checks the status code itself.
     */
    suspend fun sendPushSchedule(token: String?, dates: Array<PushData?>?): Response<Unit> = withContext(Dispatchers.IO) {
        api.sendPushSchedule(token, dates)
    }
}
