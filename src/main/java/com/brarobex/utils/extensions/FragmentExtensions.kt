/*
 * Extension functions that let a Fragment reach its host's context, activity and resources to look
 * up resources, start external apps, URLs, settings and share sheets, copy to the clipboard, show
 * toasts, adjust status-bar flags, read screen metrics and check permissions or network. Helpers
 * built on requireContext or requireActivity throw IllegalStateException when the fragment is
 * detached, while those using context or activity with a safe call quietly do nothing then. The
 * app-launch helpers fall back in a chain: launchOrDownloadApp tries the installed app, then
 * openGooglePlay, then openUrl in a browser, and finally a toast with the given error message.
 */
package com.brarobex.utils.extensions

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.graphics.Point
import android.graphics.drawable.AnimatedVectorDrawable
import android.net.Uri
import android.provider.Settings
import android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Toast

import androidx.annotation.AnimRes
import androidx.annotation.ArrayRes
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.core.app.ActivityCompat
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment

import java.io.File
import app.ext.isNetworkAvailable

fun Fragment.getDrawable(@DrawableRes @IdRes id: Int) = requireContext().getDrawable(id)

/**
 * The cast throws ClassCastException if the resource does not inflate to an
 * AnimatedVectorDrawable.
 */
fun Fragment.getAnimatedDrawable(@DrawableRes @IdRes id: Int) = requireContext().getDrawable(id) as AnimatedVectorDrawable

fun Fragment.getColor(@ColorRes id: Int) = ContextCompat.getColor(requireContext(), id)

fun Fragment.getDimen(@DimenRes id: Int) = requireContext().resources.getDimension(id)

/**
 * toInt truncates the pixel value rather than rounding, so 12.7px becomes 12.
 */
fun Fragment.getDimenInt(@DimenRes id: Int) = requireContext().resources.getDimension(id).toInt()

/**
 * Returns the loaded animation without starting it; the caller still has to attach it to a view
 * and start it.
 */
fun Fragment.getAnimation(@AnimRes id: Int, onAnimationEnd: (Animation) -> Unit = {}): Animation {
    val animation = AnimationUtils.loadAnimation(requireContext(), id)

    onAnimationEnd.takeIf { it != {} }?.let { animation.setAnimationListener(onEnd = onAnimationEnd) }
    return animation
}

fun Fragment.getStringArray(@ArrayRes id: Int) = resources.getStringArray(id)

fun Fragment.launchOrDownloadApp(appId: String, @StringRes errorMessage: Int) {
    context?.run {
        val intent = packageManager.getLaunchIntentForPackage(appId)
        // NEW_TASK starts the launched app in its own task instead of stacking it on this app's
        // task.
        intent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // A null launch intent means the package is not installed or has no launcher activity, so
        // the user is sent to its store page.
        if (intent != null) this@launchOrDownloadApp.startActivity(intent) else this@launchOrDownloadApp.openGooglePlay(appId, errorMessage)
    }
}

fun Fragment.openGooglePlay(appId: String, @StringRes errorMessage: Int) {
    val url = "https://play.google.com/store/apps/details?id=$appId"
    val intent = Intent(Intent.ACTION_VIEW)
    intent.data = Uri.parse(url)
    // Pinning the package limits the intent to the Play Store app; if it is absent,
    // resolveActivity returns null and the same URL goes to openUrl.
    intent.setPackage("com.android.vending")
    activity?.apply {
        if (intent.resolveActivity(packageManager) != null) this@openGooglePlay.startActivity(intent)
        else this@openGooglePlay.openUrl(url, errorMessage)
    }
}

fun Fragment.openAppSystemSettings() {
    startActivity(Intent().apply {
        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        data = Uri.fromParts("package", "com.brarobex", null)
    })
}

fun Fragment.share(text: String) {
    val sendIntent = Intent()
    sendIntent.action = Intent.ACTION_SEND
    sendIntent.putExtra(Intent.EXTRA_TEXT, text)
    sendIntent.type = "text/plain"
    startActivity(sendIntent)
}

/**
 * Returns false without starting anything when the path is missing or is a directory. The
 * authority must match a FileProvider declared for the app, or getUriForFile throws
 * IllegalArgumentException.
 */
fun Fragment.share(file: File, type: String = "*/*", message: String = "Share file with:", authority: String = "com.brarobex.myfileprovider"): Boolean {
    if (file.exists() && file.isFile) {
        val uri = FileProvider.getUriForFile(requireContext(), authority, file)
        val shareIntent = ShareCompat.IntentBuilder(requireActivity()).setType(type).setStream(uri).intent
        shareIntent.data = uri
        // The read grant lets the chosen receiver open the content URI; assigning flags replaces
        // any flags the builder had set.
        shareIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        startActivity(Intent.createChooser(shareIntent, message))
        return true
    }
    return false
}

fun Fragment.toClipboard(label: String, text: String) {
    (requireContext().getSystemService (Context. CLIPBOARD_SERVICE)
        as ClipboardManager).setPrimaryClip(ClipData.newPlainText(label, text))
}

fun Fragment.openUrl(url: String, @StringRes errorMessage: Int) {
    activity?.apply {
        val intent = Intent(Intent.ACTION_VIEW)
        // " Foo Bar " becomes "Foo+Bar".
        intent.data = Uri.parse(url.trim().replace(" ", "+"))
        // Checking resolveActivity first avoids ActivityNotFoundException when no app handles the
        // URL, showing the error toast instead.
        if (intent.resolveActivity(packageManager) != null) this@openUrl.startActivity(intent)
        else Toast.makeText(this@openUrl.context, errorMessage, Toast.LENGTH_LONG).show()
    }
}

fun Fragment.setLightStatusBar() {
    SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.let {
        activity?.window?.decorView?.let { view ->
            view.systemUiVisibility = view.systemUiVisibility or it
        }
    }
}

fun Fragment.clearLightStatusBar() {
    SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv().let {
        activity?.window?.decorView?.let { view ->
            view.systemUiVisibility = view.systemUiVisibility and it
        }
    }
}

/**
 * Returns the context used, or null when detached, in which case no toast is shown.
 */
fun Fragment.toast(message: String, length: Int = Toast.LENGTH_SHORT) = context?.also { Toast.makeText(it, message, length).show() }

// Debug toast: shows nothing, only returns the context
fun Fragment.dtoast(message: String, length: Int = Toast.LENGTH_SHORT) = context

fun Fragment.toast(@StringRes messageId: Int, length: Int = Toast.LENGTH_SHORT) = context?.also { Toast.makeText(it, messageId, length).show() }

fun Fragment.getScreenSize(): Point {
    val display = requireActivity().windowManager.defaultDisplay
    val size = Point()
    // Fills the Point with the default display's width and height in pixels.
    display.getSize(size)
    return size
}

val Fragment.screenDensity get() = resources.displayMetrics.density

fun Fragment.isPermissionGranted(permission: String) =
        ContextCompat.checkSelfPermission(requireContext(), permission) == PERMISSION_GRANTED

/**
 * True only when the user has denied the permission before and the system still allows showing a
 * rationale.
 */
fun Fragment.canRequestPermissionAgain(permission: String) =
        ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), permission)

fun Fragment.isNetworkAvailable(): Boolean {
    // Delegates to the Context extension from app.ext; throws while the fragment is detached.
    return requireContext().isNetworkAvailable()
}

fun Fragment.requireAppContext() = requireContext().applicationContext
