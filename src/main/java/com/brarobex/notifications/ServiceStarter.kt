/*
 * Starts a service from the main thread. A failed start becomes either a call to the caller's
 * error-notification callback or an error report.
 */
package com.brarobex.notifications

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import errors.ErrorLogger

object ServiceStarter {

    /**
     * Returns at once because the start is posted to the main looper. Failures never reach the
     * caller, and the callback runs later on the main thread.
     */
    fun startServiceOnMainThread(
        context: Context,
        intent: Intent,
        showErrorNotification: (Boolean) -> Unit
    ) {
        val mainHandler = Handler(Looper.getMainLooper())
        mainHandler.post {
            startServiceOrReportError(context, intent, showErrorNotification)
        }
    }

    private fun startServiceOrReportError(
        context: Context,
        intent: Intent,
        showErrorNotification: (Boolean) -> Unit
    ) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From Android O on, the service must call startForeground soon after being
                // started this way.
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        } catch (e: Exception) {
            val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            // The battery-optimization exemption is read only after a failure. It is passed to the
            // callback or included in the report.
            val isIgnoreOptimization = powerManager.isIgnoringBatteryOptimizations(context.packageName)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // On Android S and later, a refused foreground start is handled by the callback;
                // every other exception is reported.
                if (ForegroundServiceChecks.isForegroundServiceStartNotAllowed(e)) {
                    showErrorNotification(isIgnoreOptimization)
                } else {
                    ErrorLogger.report(e, "isIgnoreOptimization: $isIgnoreOptimization")
                }
            } else {
                ErrorLogger.report(e, "isIgnoreOptimization: $isIgnoreOptimization")
            }
        }
    }
}
