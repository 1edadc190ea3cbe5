package com.brarobex.tools

import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.brarobex.R
import app.ext.getTag as getTAG
import errors.ErrorLogger
import com.brarobex.utils.extensions.openUrl
import com.brarobex.utils.extensions.updateApp
import com.brarobex.utils.openUrl

fun Throwable.log(msg: String? = null){
    // Crashlytics is not to be had here: the exception goes to the app's one error logger.
    ErrorLogger.log(this, msg)
    Log.e(getTAG(), msg, this)
}

fun String.log() {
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
        // Play's in-app review library is not to be had here: the store page is asked instead.
        ErrorLogger.requestReview(this, onComplete, onFail)
}
