package app.api

import retrofit2.http.GET
import retrofit2.http.Query

/** The premium-key licence server: each answer is one line of text ("KEY ACTIVATED | ..." and so on). */
interface ApiClient {

    @GET("premium/activate-key")
    suspend fun activateKey(@Query("key") key: String): String

    @GET("premium/check-key")
    suspend fun checkKey(@Query("key") key: String): String
}
