/*
 * Activity helpers for back handling, opening web links or the Play Store listing, and showing an
 * activity over the lock screen. openPlayStore tries the Play Store app first and falls back to
 * openUrl. openUrl shows the given toast string when no app can open the link.
 */
package app.ext

import android.annotation.SuppressLint
import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import java.util.Locale

inline fun OnBackPressedDispatcher.addBackCallback(
    owner: LifecycleOwner,
    crossinline action: () -> Boolean
): OnBackPressedCallback = object : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        val processed = action()

        // When action returns false, the callback disables itself and re-dispatches the press, so
        // the next enabled callback or the default back behaviour runs. It then stays disabled for
        // later presses.
        if (!processed) {
            isEnabled = false
            this@addBackCallback.onBackPressed()
        }
    }
}.also { addCallback(owner, it) }

@SuppressLint("DefaultLocale")
fun AppCompatActivity.openUrl(url: String, toastStringId: Int) {
    val urlIntent = Intent(Intent.ACTION_VIEW)
    // Spaces become "+".
    val siteLink = url.trim().replace(" ", "+")
    urlIntent.data = Uri.parse(siteLink).normalizeScheme()

    if (urlIntent.resolveActivity(packageManager) != null) {
        startActivity(urlIntent)
    } else {
        Toast.makeText(this, toastStringId, Toast.LENGTH_LONG).show()
    }
}

fun Activity.showOnLockScreen() {
    window.addFlags(
        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
    )

    // API 27 and up use the activity methods; older versions fall back to window flags.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
        setShowWhenLocked(true)
        setTurnScreenOn(true)
    } else {
        window.addFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                    WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON
        )
    }

    with(getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager) {
        // requestDismissKeyguard exists only from API 26; below that only the window flags apply.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            requestDismissKeyguard(this@showOnLockScreen, null)
    }
}

fun AppCompatActivity.openPlayStore(appId: String, toastStringId: Int) {
    val playStoreSite = "https://play.google.com/store/apps/details?id=$appId"

    val urlIntent = Intent(Intent.ACTION_VIEW)
    urlIntent.data = Uri.parse(playStoreSite)
    // Pinning the package limits resolution to the Play Store app. If that app is absent, the same
    // listing opens as a web page through openUrl.
    urlIntent.setPackage("com.android.vending")
    if (urlIntent.resolveActivity(packageManager) != null) {
        startActivity(urlIntent)
    } else {
        openUrl(playStoreSite, toastStringId)
    }
}
