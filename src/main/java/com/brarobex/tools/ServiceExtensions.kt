package com.brarobex.tools

import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.brarobex.NamazApplication
import com.brarobex.R
import com.brarobex.utils.extensions.getTAG
import com.brarobex.utils.extensions.openUrl
import com.brarobex.utils.extensions.updateApp
import com.brarobex.utils.openUrl

fun Throwable.log(msg: String? = null){
    // FirebaseApp.getInstance() throws when no default app exists. Firebase is then initialised on
    // demand, and if that returns null, nothing is logged at all, not even to logcat.
    try {
        FirebaseApp.getInstance()
    }catch (e: Exception){
        if( FirebaseApp.initializeApp(NamazApplication.appContext) == null ) return
    }
    FirebaseCrashlytics
            .getInstance()
            .run {
                // The message is logged first so it shows up as a breadcrumb next to the recorded
                // exception.
                msg?.let { log(msg) }
                recordException( this@log )
            }
    Log.e(getTAG(), msg, this)
}

fun String.log() {
    try {
        FirebaseApp.getInstance()
    }catch (e: Exception){
        if( FirebaseApp.initializeApp(NamazApplication.appContext) == null ) return
    }
    FirebaseCrashlytics
            .getInstance()
            .run {
                log(this@log)
            }
    Log.e(getTAG(), this@log)
}

/**
 * rate your App via Google play app (if it's installed), or somewhere else
 */
fun Fragment.rateApp(appId: String) {
    val url = "https://play.google.com/store/apps/details?id=$appId"

    val rateIntent = Intent(Intent.ACTION_VIEW).apply {
        data = Uri.parse(url)
        //set google play as target package
        `package` = "com.android.vending"
    }

    // A detached fragment has no activity, so nothing is opened.
    activity?.let {
        if (rateIntent.resolveActivity(it.packageManager) != null)
            this@rateApp.startActivity(rateIntent)
        else
            this@rateApp.openUrl(url, R.string.menu_rate_error_google_play)
    }
}

fun AppCompatActivity.updateApp(appId: String) =
    updateApp(appId, R.string.update_error_google_play)

fun Fragment.openMapMosquesNearby() = Intent(Intent.ACTION_VIEW).run {
    val query = "Mosques nearby"
    // Coordinates of 0,0 with a query ask the map app to search rather than show that point.
    data = Uri.parse("geo:0,0?q=$query")
    `package` = "com.google.android.apps.maps"
    // requireActivity() throws if the fragment is not attached.
    if(resolveActivity(requireActivity().packageManager) != null)
        startActivity(this)
    else
        this@openMapMosquesNearby.openUrl(
                "https://www.google.com/maps/search/?api=1&query=$query",
                getString(R.string.menu_error_mosques_nearby))
}

fun AppCompatActivity.askForReview(onFail: ()->Unit = {},onComplete: ()->Unit = {}) {
        ReviewManagerFactory.create(this).run {
            requestReviewFlow().addOnCompleteListener { request ->
                if (request.isSuccessful) {
                    val reviewInfo = request.result
                    launchReviewFlow(this@askForReview, reviewInfo)
                            .addOnFailureListener { e ->
                                Log.e("PlayCore", "In-app launch review failed", e)
                                onFail()
                            }.addOnCompleteListener {
                                Log.i("PlayCore", "In-app review complete")
                                onComplete()
                            }
                } else {
                    Log.e("PlayCore", "In-app review request failed", request.exception)
                    onFail()
                }
            }
        }
}
