package app.premium

import android.util.Log
import app.model.AzanSound
import bi.b_2
import bi.x_2
import bi.y_2
import com.brarobex.data.entity.CheckUpdatesForCity
import com.brarobex.data.entity.Timestamp
import com.brarobex.notifications.push.PushData
import network.TimeForPrayApi
import ih.e0_2
import ih.z_2
import java.lang.reflect.Type
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeFormatterBuilder
import kotlinx.coroutines.d1_2
import kotlinx.coroutines.withContext
import o8.f_2
import o8.i_2
import o8.j_2
import o8.k_2
import o8.n_2
import o8.o_2
import o8.p_2
import wh.a_2

class TimeForPrayApiManager private constructor() {

    private val apiClient: y_2
    private val api: TimeForPrayApi

    companion object {
        private val TAG = TimeForPrayApiManager::class.java.simpleName
        /**
         * Built once, when the companion is first used; with the private constructor, this is the
         * only instance.
         */
        private val instance = TimeForPrayApiManager()
        private fun formatLocalDateTime(
            dateTimeFormatter: DateTimeFormatter,
            src: LocalDateTime,
            typeOfSrc: Type,
            context: o_2
        ): k_2 {
            // The LocalDateTime carries no zone, so it is read as UTC and then written as an
            // instant string.
            val jsonString = ZonedDateTime.of(src, ZoneOffset.UTC).format(dateTimeFormatter)
            return n_2(jsonString)
        }

        private fun parseLocalDateTime(
            dateTimeFormatter: DateTimeFormatter,
            json: k_2,
            typeOfT: Type,
            context: i_2
        ): LocalDateTime {
            // The zone is dropped on return, so callers get the time in the same UTC terms used
            // when writing it.
            return ZonedDateTime.parse(json.g().B(), dateTimeFormatter).toLocalDateTime()
        }

        private fun logMessage(message: String) {
            Log.d("RETROFIT", message)
        }

        // Instance Getter
        val getInstance: TimeForPrayApiManager
            get() = instance
    }

    init {

        // Three fractional digits, so the text always carries milliseconds, even when they are
        // zero.
        val formatter = DateTimeFormatterBuilder()
            .appendInstant(3)
            .toFormatter()
        // Both adapters share the one formatter, so LocalDateTime uses the same text format when
        // read and when written.
        val gsonBuilder = f_2()
            .c(
                LocalDateTime::class.java, j_2 { json, typeOfT, context ->
                    parseLocalDateTime(formatter, json, typeOfT, context)
                }
            )
            .c(LocalDateTime::class.java, p_2<LocalDateTime> { src, typeOfSrc, context ->
                formatLocalDateTime(formatter, src, typeOfSrc, context)
            })
            .d()
        val gson = gsonBuilder.b()

        // Every logged message goes to the "RETROFIT" tag at debug level.
        val loggingInterceptor = a_2 { logMessage(it) }
        loggingInterceptor.d(a_2.a_3.BODY)

        val okHttpClient = z_2.a_2()
        okHttpClient.a(loggingInterceptor)
        // The trailing slash keeps relative endpoint paths under api/.
        apiClient = y_2.b_2()
            .d("https://prayer-times.example/api/")
            .b(di.a_2.g(gson))
            .g(okHttpClient.b())
            .e()
        api = apiClient.b(TimeForPrayApi::class.java)
    }

    fun downloadAdhan(adhan: AzanSound): b_2<e0_2>? {
        // Make adhan download url
        val url = adhan.downloadUrl
        Log.d(TAG, "downloadAdhan: url $url")
        return api.downloadFile(url)
    }

    /**
     * The database file name is the numeric id plus .zip, under content/ rather than api/.
     */
    fun downloadDatabase(databaseName: Long): b_2<e0_2>? {
        // Make database download url
        val url = "https://prayer-times.example/content/dbTemp/$databaseName.zip"
        Log.d(TAG, "downloadDatabase: url $url")
        return api.downloadFile(url)
    }

    fun downloadTheme(themeId: Int): b_2<e0_2>? {
        // Make theme download url
        val url = "https://prayer-times.example/content/images_android/$themeId.zip"
        Log.d(TAG, "downloadTheme: url $url")
        return api.downloadFile(url)
    }

    fun fetchVersion(): b_2<String>? {
        return api.fetchVersion()
    }

    /**
     * The request runs on the context from d1_2.b(), not on the caller's.
     */
    suspend fun getDatabaseTimestamp(): Timestamp = withContext(d1_2.b()) {
        api.getDatabaseTimestamp()
    }

    fun fetchManifest(): b_2<String>? {
        return api.fetchManifest()
    }

    /**
     * Null city or version values are passed to the API as given.
     */
    suspend fun isTimetableUpdatesAvailable(
        nameOfCity: String?,
        timetableVersion: String?
    ): CheckUpdatesForCity = withContext(d1_2.b()) {
        api.checkUpdatesForCity(nameOfCity, timetableVersion)
    }

    suspend fun sendPushSchedule(token: String?, dates: Array<PushData?>?): x_2<Unit> = withContext(d1_2.b()) {
        api.sendPushSchedule(token, dates)
    }
}
