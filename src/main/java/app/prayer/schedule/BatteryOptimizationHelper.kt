package app.prayer.schedule

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.PowerManager
import android.provider.Settings

/**
 * A helper for working with the access to the battery optimizations settings.
 */
class BatteryOptimizationHelper(private val context: Context) {

    private val powerManager =
        context.getSystemService(Context.POWER_SERVICE) as PowerManager

    /**
     * Checks whether a battery optimization is not set for this app.
     */
    fun isIgnoringBatteryOptimizations() =
        powerManager.isIgnoringBatteryOptimizations("com.brarobex")

    /**
     * Returns a request for ignore a battery optimization.
     */
    val ignoreBatteryIntent: Intent
        /**
         * Lint flags direct use of this request action. The warning is suppressed here.
         */
        @SuppressLint("BatteryLife")
        get() {
            return Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS).apply {
                // The action expects a package: URI naming the app to exempt.
                data = Uri.parse("package:${context.packageName}")
            }
        }

}
