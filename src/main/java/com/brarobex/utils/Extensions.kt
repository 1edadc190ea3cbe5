/*
 * Shared Kotlin extensions for fragments, contexts, views, arrays, LiveData and API calls. URL
 * opening builds a VIEW intent and falls back to a toast. Resource helpers read arrays and theme
 * drawables. View and LiveData helpers set state, and the Boolean LiveData setters write only on
 * change. The log helpers forward to the logging extension that is imported as serviceLog.
 */
package com.brarobex.utils

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.TypedValue
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.Toast
import androidx.annotation.ArrayRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.brarobex.data.manager.TimeForPrayApiManager
import com.brarobex.entity.CheckUpdatesForCity
import com.brarobex.entity.City
import com.brarobex.data.entity.Timestamp
import com.brarobex.tools.log as serviceLog
import java.io.File
import java.net.URLConnection
import java.util.Locale
import kotlin.ReplaceWith

/**
 * Trims the URL, replaces spaces with plus signs and normalizes the scheme to lower case. If no
 * activity can handle the intent, a long toast shows errorMessage instead. Nothing happens while
 * the fragment has no activity.
 */
fun Fragment.openUrl(url: String, errorMessage: String) {
    activity?.let { activity ->
        Intent(Intent.ACTION_VIEW).also { intent ->
            intent.data = url.trim().replace(" ", "+").toUri().normalizeScheme()
            if (intent.resolveActivity(activity.packageManager) != null) {
                startActivity(intent)
            } else {
                Toast.makeText(
                    context,
                    errorMessage,
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }
}

/**
 * Resolves both string resources first, and getString throws if the fragment has no context.
 */
fun Fragment.openUrl(urlId: Int, errorMessageId: Int) {
    val url = getString(urlId)
    val errorMessage = getString(errorMessageId)
    openUrl(url, errorMessage)
}

fun Fragment.getDrawable(@DrawableRes id: Int) = context?.getDrawable(id)
fun Context.getStringArray(@ArrayRes id: Int): Array<String> = this.resources.getStringArray(id)
fun Context.getIntArray(@ArrayRes id: Int): IntArray = this.resources.getIntArray(id)
/**
 * Reads an integer array resource and widens each entry, so [1, 2] becomes [1L, 2L].
 */
fun Context.getLongArray(@ArrayRes id: Int): LongArray {
    val ar = this.resources.getIntArray(id)
    return LongArray(ar.size) { ar[it].toLong() }
}

/**
 * Suspending wrappers that forward to the service returned by getmService.
 */
suspend fun TimeForPrayApiManager.getDatabaseTimestampAsync(): Timestamp =
    getmService().getDatabaseTimestampKt()

suspend fun TimeForPrayApiManager.isTimeTableWasUpdatedForCurrentAsync(
    versionToCheckUpdates: String,
    cityIds: String
): CheckUpdatesForCity = getmService().isTimetableWasUpdatedForCities(versionToCheckUpdates, cityIds)

/**
 * Overwrites the final element in place and returns the same array. An empty array throws, because
 * lastIndex is -1.
 */
fun <T> Array<T>.setLast(value: T): Array<T> {
    this[lastIndex] = value
    return this
}

/**
 * Returns null for a null array. An empty array still throws, because lastIndex is -1.
 */
fun <T> Array<T>?.getLast(): T? = this?.let { it[it.lastIndex] }

/**
 * Maps the MIME type that the resolver reports for the URI to a file extension.
 */
fun ContentResolver.getExtension(uri: Uri) =
    MimeTypeMap.getSingleton().getExtensionFromMimeType(getType(uri))

fun View.hide() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.enable() {
    isEnabled = true
}

fun View.disable() {
    isEnabled = false
}

/**
 * Formats with Locale.US so the decimal separator is a dot that toFloat can parse. For example,
 * 3.14159f with 2 decimals becomes 3.14f.
 */
fun Float.round(decimals: Int = 2) = "%.${decimals}f".format(Locale.US, this).toFloat()

/**
 * Assigns only when the value differs, so observers are not notified again with an unchanged
 * value.
 */
fun MutableLiveData<Boolean>.toFalse() {
    if (this.value != false) this.value = false
}

fun MutableLiveData<Boolean>.toTrue() {
    if (this.value != true) this.value = true
}

/**
 * A null value counts as not true, so toggling null sets true.
 */
fun MutableLiveData<Boolean>.toggle() {
    this.value = this.value != true
}

/**
 * Resolves the theme attribute to its resource id, then loads that drawable.
 */
fun Context.getAttrDrawable(attributeId: Int) = TypedValue().let {
    theme.resolveAttribute(attributeId, it, true)
    ContextCompat.getDrawable(this, it.resourceId)
}

/**
 * Checks through ThemeElementsUtil, using the app's private files directory.
 */
fun Context.isThemeOnDevice(themeId: Int) =
    ThemeElementsUtil.isAllThemeElementsExists(themeId, filesDir.absolutePath)

/**
 * Zero gets a plus sign: 0 becomes "+0", 5 becomes "+5" and -3 stays "-3".
 */
fun Int.withSign() = if (this < 0) toString() else "+${toString()}"

/**
 * Builds multi-line debug text from the city fields. A null city gives "null", and a null country
 * prints as "null".
 */
fun City?.toString(): String {
    this ?: return "null"
    return """
        City: $name
        id - $id
        is external - $isExternal
        latitude - $latitude
        longitude - $longitude
        country - ${country ?: "null"}
        country code - $countryCode
        time zone id - $timeZoneId
        gmt offset - $gmtOffset
        calculation method - $calculationMethod
        juristic method - $juristicMethod
        adjusting method - $adjustingMethod
        """.trimIndent()
}

fun Context.databaseExist(dbName: String) = getDatabasePath(dbName).exists()

/**
 * Guesses the MIME type from the file name alone, without reading the file contents.
 */
fun File.getType(): String = URLConnection.guessContentTypeFromName(name)

/**
 * Passes the optional message through to the imported logging extension.
 */
@Deprecated("Use Service extension", ReplaceWith("Throwable.log()", "import com.brarobex.tools.log"))
fun Throwable.log(message: String? = null) = this.serviceLog(message)

@Deprecated("Use Service extension", ReplaceWith("Throwable.log()", "import com.brarobex.tools.log"))
fun String.log() = this.serviceLog()
