/*
 * Fetches one surah from the server over a blocking OkHttp call and parses its JSON into a
 * SurahText. It also builds each ayah's audio URL from the same base. baseUrl is joined by plain
 * concatenation, so it must end with a slash.
 */
package repository

import com.brarobex.quran.data.api.ApiException
import com.brarobex.quran.data.state.Ayah
import com.brarobex.quran.data.state.SurahText
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/** The Quran server: surah/N answers {"id":N,"name":..,"ayahs":[{"number":1,"text":..},..]}. */
class QuranApi(private val baseUrl: String) {
    private val client = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()

    fun surah(number: Int): SurahText {
        val request = Request.Builder().url(baseUrl + "surah/$number").build()
        // execute() blocks the calling thread, so QuranRepository calls this on the IO dispatcher.
        // use closes the response on every path, including the throw below.
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw ApiException(response.code(), response.message())
            val json = JSONObject(response.body()!!.string())
            val ayahs = json.getJSONArray("ayahs")
            return SurahText(
                json.getInt("id"),
                (0 until ayahs.length()).map {
                    val ayah = ayahs.getJSONObject(it)
                    Ayah(ayah.getInt("number"), ayah.getString("text"))
                },
            )
        }
    }

    /** The recitation of an ayah, numbered within its surah. */
    fun audioUrl(surah: Int, ayah: Int): String = baseUrl + "audio/$surah/$ayah.wav"
}
