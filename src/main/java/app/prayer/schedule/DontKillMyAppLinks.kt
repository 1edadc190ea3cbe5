/*
 * Builds a browser intent that points the user to a page about keeping the app running in the
 * background, chosen by app language and device maker. solutionIntent calls getSolutionUrl on
 * every read, so each intent reflects the current language preference.
 */
package app.prayer.schedule

import android.content.Intent
import android.net.Uri
import android.os.Build
import app.prefs.AppPreferences
import java.util.Locale

object DontKillMyAppLinks {

    val solutionIntent: Intent
        get() = Intent(Intent.ACTION_VIEW)
            .setData(Uri.parse(getSolutionUrl()))

    private fun getSolutionUrl(): String {
        // A language setting of "ru" takes priority over the manufacturer, so every device gets
        // this same page in that case.
        if (AppPreferences.instance.appLanguage == "ru") return "https://support.app-help.example/1/android-ne-zvuchit-azan-ili-zvuchit-ne-vovremya"
        // The maker is lowercased with an English locale so matching does not depend on the device
        // locale; "redmi" and "poco" share the xiaomi page, and unknown makers get the site's home
        // page.
        return when (Build.MANUFACTURER.lowercase(Locale.ENGLISH)) {

            "oneplus" -> "https://dontkillmyapp.com/oneplus#user-solution"
            "lenovo" -> "https://dontkillmyapp.com/lenovo#user-solution"
            "google" -> "https://dontkillmyapp.com/google#user-solution"
            "huawei" -> "https://dontkillmyapp.com/huawei#user-solution"
            "xiaomi" -> "https://dontkillmyapp.com/xiaomi#user-solution"
            "realme" -> "https://dontkillmyapp.com/realme#user-solution"

            "htc" -> "https://dontkillmyapp.com/htc#user-solution"
            "oppo" -> "https://dontkillmyapp.com/oppo#user-solution"
            "asus" -> "https://dontkillmyapp.com/asus#user-solution"
            "sony" -> "https://dontkillmyapp.com/sony#user-solution"
            "vivo" -> "https://dontkillmyapp.com/vivo#user-solution"
            "wiko" -> "https://dontkillmyapp.com/wiko#user-solution"

            "meizu" -> "https://dontkillmyapp.com/meizu#user-solution"
            "nokia" -> "https://dontkillmyapp.com/nokia#user-solution"
            "redmi" -> "https://dontkillmyapp.com/xiaomi#user-solution"
            "poco" -> "https://dontkillmyapp.com/xiaomi#user-solution"
            "samsung" -> "https://dontkillmyapp.com/samsung#user-solution"
            "blackview" -> "https://dontkillmyapp.com/blackview#user-solution"
            else -> "https://dontkillmyapp.com"
        }
    }
}
