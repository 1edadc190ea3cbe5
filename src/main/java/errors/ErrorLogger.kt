package errors

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.fragment.app.Fragment
import app.prefs.AppPreferences

/**
 * Reports caught errors to logcat with their stack traces, and opens the store pages (rating,
 * subscription, update) that the screens offer.
 */
object ErrorLogger {

    private const val TAG = "NamazError"

    @JvmStatic
    @JvmOverloads
    fun log(error: Throwable, message: String? = null) {
        Log.e(TAG, message ?: error.message ?: error.javaClass.name, error)
    }

    @JvmStatic
    @JvmOverloads
    fun logError(error: Throwable, message: String? = null) = log(error, message)

    @JvmStatic
    @JvmOverloads
    fun report(error: Throwable, message: String? = null) = log(error, message)

    @JvmStatic
    fun logException(error: Throwable) = log(error)

    @JvmStatic
    @JvmOverloads
    fun recordError(error: Throwable, message: String? = null) = log(error, message)

    /** Opens the app's store page; without a store app, its web page. */
    @JvmStatic
    fun openStorePage(context: Context, packageName: String) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            try {
                context.startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
            } catch (e2: ActivityNotFoundException) {
                log(e2, "no store or browser")
            }
        }
    }

    @JvmStatic
    fun rateApp(fragment: Fragment, packageName: String) = openStorePage(fragment.requireContext(), packageName)

    /** Opens the store's page for managing this subscription. */
    @JvmStatic
    fun subscribe(fragment: Fragment, packageName: String, sku: String) {
        try {
            fragment.startActivity(Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/account/subscriptions?sku=$sku&package=$packageName")))
        } catch (e: ActivityNotFoundException) {
            log(e, "no store or browser")
        }
    }

    /**
     * Asks for a review on the store page and remembers when, so that the next request waits.
     * onSuccess runs when the page opened, onFailure when it could not.
     */
    @JvmStatic
    fun requestReview(activity: Activity, onSuccess: () -> Unit, onFailure: () -> Unit) {
        AppPreferences.lastReviewRequest = System.currentTimeMillis()
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${activity.packageName}")))
            onSuccess()
        } catch (e: ActivityNotFoundException) {
            log(e, "no store")
            onFailure()
        }
    }
}

fun logError(error: Throwable, message: String? = null) = ErrorLogger.log(error, message)

@JvmName("logThrowable")
fun Throwable.logError(message: String? = null) = ErrorLogger.log(this, message)
