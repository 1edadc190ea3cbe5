/*
 * Fragment extensions that reach resources, permissions, dialogs, animations, intents, the
 * clipboard and toasts through the fragment's host. Helpers built on requireContext() or
 * requireActivity() throw IllegalStateException when the fragment is detached. Helpers that read
 * context or activity as nullable return null or skip the work instead.
 */
package app.ext

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Point
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.provider.Settings
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.annotation.AnimRes
import androidx.annotation.ArrayRes
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import java.io.File
import java.util.Locale

/**
 * Reports the activity's shouldShowRequestPermissionRationale answer for the permission; the grant
 * state itself is read by isPermissionGranted.
 */
fun Fragment.hasPermission(permission: String) =
    ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), permission)

/**
 * The lambda gets a fresh builder on the fragment's context and returns the built dialog; a
 * detached fragment gets null and no dialog is created.
 */
fun Fragment.buildDialog(builder: AlertDialog.Builder.() -> AlertDialog): AlertDialog? =
    context?.let { builder(AlertDialog.Builder(it)) }

fun Fragment.contextOrNull(message: String, duration: Int = Toast.LENGTH_SHORT) =
    context

fun Fragment.getAnimatedVectorDrawable(
    @DrawableRes id: Int
): AnimatedVectorDrawable? {
    val drawable = ContextCompat.getDrawable(requireContext(), id)
    return drawable as? AnimatedVectorDrawable
}

fun Fragment.loadAnimation(
    @AnimRes id: Int,
    onAnimationEnd: Animation.() -> Unit = {}
): Animation {
    val anim = AnimationUtils.loadAnimation(requireContext(), id)
    if (onAnimationEnd != NoOpAction) {
        // The end callback runs with the loaded animation as its receiver.
        anim.setAnimationCallbacks(end = { onAnimationEnd(anim) })
    }
    return anim
}

fun Fragment.getColor(
    @ColorRes id: Int
): Int = ContextCompat.getColor(requireContext(), id)

fun Fragment.getDimension(
    @DimenRes id: Int
): Float {
    return requireContext().resources.getDimension(id)
}


fun Fragment.getDimensionPixelSize(
    @DimenRes id: Int
): Int = requireContext().resources.getDimension(id).toInt()

fun Fragment.getDrawable(@DrawableRes id: Int): Drawable? =
    ContextCompat.getDrawable(requireContext(), id)

fun Fragment.getDensity(): Float =
    resources.displayMetrics.density

fun Fragment.getDisplaySize(): Point {
    val manager = requireActivity().windowManager
    val size = Point()
    @Suppress("DEPRECATION")
    manager.defaultDisplay.getSize(size)
    return size
}

fun Fragment.getStringArray(@ArrayRes id: Int): Array<String> =
    resources.getStringArray(id)

fun Fragment.isPermissionGranted(
    permission: String
): Boolean = ContextCompat.checkSelfPermission(requireContext(), permission) ==
        PackageManager.PERMISSION_GRANTED

fun Fragment.openAppSettings() {
    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
    // The package URI names this app, so the settings screen opens this app's details page.
    intent.data = Uri.fromParts("package", requireContext().packageName, null)
    startActivity(intent)
}

@SuppressLint("DefaultLocale")
fun Fragment.openUrl(url: String, @StringRes errorStringId: Int) {
    // A fragment with no activity returns without opening anything or showing a toast.
    val context = activity ?: return
    val intent = Intent(Intent.ACTION_VIEW)
    // Trimming and then replacing spaces turns " a b c " into "a+b+c".
    val query = url.trim().replace(" ", "+")
    intent.data = Uri.parse(query).normalizeScheme()
    // When no installed activity resolves the intent, a long toast with the given message is shown
    // instead of starting it.
    if (intent.resolveActivity(context.packageManager) != null) {
        startActivity(intent)
    } else {
        Toast.makeText(this.context, errorStringId, Toast.LENGTH_LONG).show()
    }
}

fun Fragment.getApplicationContext2(): Context = requireContext().applicationContext

fun Fragment.shareFile(
    file: File,
    message: String = "Share file with:",
    authority: String = "com.brarobex.myfileprovider"
): Boolean {

    val shareIntent: Intent?
    if (file.exists() && file.isFile) {
        // getUriForFile throws IllegalArgumentException when the file lies outside the paths
        // configured for that authority.
        val contentUri = FileProvider.getUriForFile(requireContext(), authority, file)
        shareIntent = ShareCompat.IntentBuilder(requireActivity())
            .setType("*/*")
            .setStream(contentUri)
            .intent
        shareIntent.data = contentUri
        // Assigning flags replaces any flags the builder set, leaving only the read grant that
        // lets the chosen app open the content URI.
        shareIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        startActivity(Intent.createChooser(shareIntent, message))
        return true
    }

    return false
}

fun Fragment.copyToClipboard(label: String, text: String) {

    val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE)
    (clipboard as ClipboardManager).setPrimaryClip(ClipData.newPlainText(label, text))
}

fun Fragment.showToast(
    @StringRes messageId: Int,
    duration: Int = Toast.LENGTH_SHORT
): Context? {
    // Returns the context the toast was shown with, or null and no toast when the fragment is
    // detached.
    return context?.apply {
        Toast.makeText(this, messageId, duration).show()
    }
}
