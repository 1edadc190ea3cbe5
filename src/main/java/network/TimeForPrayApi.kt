/*
 * Methods returning Call run only when the caller executes or enqueues them; the suspend ones run
 * in a coroutine, and those returning a plain body throw on a non-2xx response.
 */
package network

import com.brarobex.data.entity.CheckUpdatesForCity
import com.brarobex.data.entity.Timestamp
import com.brarobex.notifications.push.PushData
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

/** The app's own API, relative to its base URL (api/). */
interface TimeForPrayApi {

    @Streaming
    @GET
    fun downloadFile(@Url fileUrl: String): Call<ResponseBody>

    @GET("v4/get-android-app-version")
    fun fetchVersion(): Call<String>

    @GET("v5/get-hijri-adjustment")
    fun hijriAdjustment(): Call<Int>

    @GET("v5/get-db-timestamp")
    suspend fun getDatabaseTimestamp(): Timestamp

    @GET("v5/get-manifest")
    fun fetchManifest(): Call<String>

    /**
     * A null version or cityIds leaves that query parameter out.
     */
    @GET("v5/compare-versions")
    suspend fun checkUpdatesForCity(@Query("version") version: String?, @Query("cityids") cityIds: String?): CheckUpdatesForCity

    @POST("v5/set-push-schedule")
    suspend fun sendPushSchedule(@Query("token") token: String?, @Body dates: Array<PushData?>?): Response<Unit>
}
