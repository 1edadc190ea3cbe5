package app.ext

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import android.util.TypedValue
import androidx.core.content.ContextCompat
import java.io.File

/**
 * Checks if a Context is finishing or destroyed
 * Handles both Activities (where these properties exist) and Application contexts (where they don't)
 */
fun Context?.isDestroyedOrFinishing(): Boolean {
    return when {
        // First check for null which is a common case we might want to handle gracefully
        this == null -> true
        // Handle Application context as a special case - Application contexts are never destroyed/finishing
        this is android.app.Application -> false
        // If it's an Activity, check its state
        this is Activity -> isFinishing || isDestroyed
        // For other context types, we can't determine state, so assume it's valid
        else -> false
    }
}

/**
 * The attribute must resolve to a color resource reference; a literal color yields resourceId 0,
 * and ContextCompat.getColor then throws.
 */
fun Context.getThemeColor(attr: Int): Int{
    val typedValue = TypedValue()
    theme.resolveAttribute(attr, typedValue, true)
    return ContextCompat.getColor(this, typedValue.resourceId)
}

fun Context.isNetworkAvailable(): Boolean {
    val connectivityManager =
        getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
    if (connectivityManager != null) {
        // Only cellular, Wi-Fi and ethernet transports count as available; any other transport
        // falls through to false.
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        if (capabilities != null) {
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                return true
            } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                return true
            } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                return true
            }
        } else {
            // When no capabilities are reported, this falls back to NetworkInfo; an exception
            // there is logged and treated as no network.
            try {
                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                    Log.i("Network", "Network is available")
                    return true
                }
            } catch (e: java.lang.Exception) {
                Log.i("Network", "Error " + e.message)
            }
        }
    }
    Log.i("Network", "Network not available ")
    return false
}

fun Context.is24HourFormat(): Boolean = is24Format

val Context.is24Format: Boolean
    get() {
        return android.text.format.DateFormat.is24HourFormat(this)
    }

// Copies an asset file into the cache directory and returns the copied file.
fun Context.copyAssetToCache(fileName: String): File {
    // A cached file with the same name is overwritten; a missing asset throws from assets.open
    // before the cache file is created.
    val file = File(cacheDir, fileName)
    assets.open(fileName).use { inputStream ->
        file.outputStream().use { outputStream ->
            inputStream.copyTo(outputStream)
        }
    }
    return file
}

val Context.isNetworkAvailable: Boolean
    @JvmName("readNetworkAvailable") get() = isNetworkAvailable()
