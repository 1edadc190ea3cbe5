/*
 * Maps each adhan sound to a playable Uri: bundled sounds become android.resource URIs,
 * downloadable ones point to files under the app's files directory, and CUSTOM reads a uri stored
 * for each prayer. getDownloadUrl and isDownloaded serve the download side, where each file sits
 * at filesDir/code/code.mp3. getUri builds that path whether or not isDownloaded is true. Any
 * exception while building the Uri falls back to the default adhan.
 */
package app.model

import android.content.Context
import android.net.Uri
import app.ext.getStringArray
import errors.ErrorLogger
import app.prefs.AppPreferences
import com.brarobex.BuildConfig
import com.brarobex.R
import java.io.File

/** Adhan sounds: bundled resources, downloadable files or a custom uri. */
enum class AzanSound(val code: String) {
    DEFAULT("azan_default"),
    BIRDS("azan_birds"),
    ADHAN1("azan_1"),
    ADHAN2("azan_2"),
    ADHAN3("azan_3"),
    ADHAN4("azan_4"),
    ADHAN5("azan_5"),
    ADHAN6("azan_6"),
    ADHAN7("azan_7"),
    CUSTOM("azan_custom");

    /**
     * Labels are read by ordinal, so the order of the constants must match the entries of the
     * options array.
     */
    fun getLabel(context: Context): String =
        context.getStringArray(R.array.settings_adhan_sound_options)[ordinal]

    fun getUri(context: Context, namaz: Prayer? = null): Uri {
        // A null namaz counts as not Fajr.
        val isFajr = namaz === Prayer.FAJR
        val filesDir = context.filesDir
        try {
            return when (this) {
                DEFAULT -> {
                    val adhanId = if (isFajr) R.raw.azan_default_fajr else R.raw.azan_default
                    Uri.parse("android.resource://com.brarobex/" + adhanId)
                }
                BIRDS ->
                    Uri.parse("android.resource://com.brarobex/" + R.raw.bird_song)
                ADHAN1 ->
                    Uri.parse("android.resource://com.brarobex/" + R.raw.adhan_1)
                ADHAN2 -> {
                    val adhanId = if (isFajr) R.raw.azan2fajr else R.raw.azan2
                    Uri.parse("android.resource://com.brarobex/" + adhanId)
                }
                // Builds a plain path with no scheme, e.g. ADHAN3 gives
                // <filesDir>/azan_3/azan_3.mp3, and does not check that the file exists.
                ADHAN3, ADHAN4, ADHAN6, ADHAN7 ->
                    Uri.parse(filesDir.toString() + File.separator + code + File.separator + code + ".mp3")
                // ADHAN5 has two files, so Fajr gets azan_5_fajr.mp3 and every other prayer gets
                // azan_5.mp3.
                ADHAN5 -> {
                    val appendix = if (isFajr) "_fajr.mp3" else ".mp3"
                    Uri.parse(filesDir.toString() + File.separator + code + File.separator + code + appendix)
                }
                CUSTOM -> {
                    // CUSTOM needs a prayer: with a null namaz, requireNotNull throws and the
                    // catch below returns the default adhan.
                    val uriStr = AppPreferences.readPrefFor(requireNotNull(namaz))
                    // An empty stored uri resets that prayer's choice to DEFAULT, so later calls
                    // take the DEFAULT branch instead.
                    if (uriStr.isEmpty()) {
                        AppPreferences.setAdhanSound(namaz, DEFAULT)
                        val adhanId = if (isFajr) R.raw.azan_default_fajr else R.raw.azan_default
                        return Uri.parse("android.resource://com.brarobex/" + adhanId)
                    }
                    Uri.parse(uriStr)
                }
            }
        } catch (e: Exception) {
            // The exception is logged, then the default adhan, or its Fajr variant, is returned,
            // so callers get a Uri in every case.
            ErrorLogger.log(e)
            val adhanId = if (isFajr) R.raw.azan_default_fajr else R.raw.azan_default
            return Uri.parse("android.resource://com.brarobex/" + adhanId)
        }
    }

    /** URL of the zip archive holding a downloadable sound. */
    fun getDownloadUrl(): String {
        // The key is the digit in the code, e.g. ADHAN4 gives SERVER_URL plus
        // content/sounds_android/azan_4.zip, while bundled and custom sounds throw.
        val key = when (this) {
            ADHAN3 -> "3"
            ADHAN4 -> "4"
            ADHAN6 -> "6"
            ADHAN7 -> "7"
            ADHAN5 -> "5"
            else -> throw IllegalArgumentException("this adhan sound hasn't url")
        }
        return BuildConfig.SERVER_URL + "content/sounds_android/azan_$key.zip"
    }

    /** Whether the files needed for playback are present on disk. */
    fun isDownloaded(filesDir: File): Boolean = when (this) {
        /** Ready */
        DEFAULT, BIRDS, ADHAN1, ADHAN2, CUSTOM -> true
        /** Downloadable */
        ADHAN3, ADHAN4, ADHAN6, ADHAN7 -> {
            // Only a non-empty regular file counts, so a zero-length file reads as not downloaded.
            val file = File("$filesDir${File.separator}$code${File.separator}$code.mp3")
            file.isFile && file.exists() && file.length() > 0
        }
        ADHAN5 -> {
            var file = File("$filesDir${File.separator}$code${File.separator}$code.mp3")
            val isDownloaded = file.isFile && file.exists() && file.length() > 0
            file = File("$filesDir${File.separator}$code${File.separator}${code}_fajr.mp3")
            val isDownloadedFajr = file.isFile && file.exists() && file.length() > 0
            //Ready Only after both downloaded.
            isDownloaded && isDownloadedFajr
        }
    }

    companion object Lookup {
        private val codeMap = HashMap<String, AzanSound>(values().size)

        init {
            values().forEach {
                codeMap[it.code] = it
            }
        }

        /**
         * Returns null for an unknown code, and the map is filled once, when Lookup is first used.
         */
        fun fromCode(code: String): AzanSound? = codeMap[code]
    }
}
