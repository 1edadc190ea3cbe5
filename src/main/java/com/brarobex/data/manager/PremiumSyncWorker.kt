/*
 * WorkManager coroutine job that asks PremiumApiManager to check the current key.
 */
package com.brarobex.data.manager

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.premium.PremiumApiManager

class PremiumSyncWorker(
        context: Context,
        params: WorkerParameters,
        private val apiManager: PremiumApiManager
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        return try {
            apiManager.checkCurrentKey()
            Result.success()
        } catch (e: Exception) {
            // Any exception from the check asks WorkManager to retry later; success means
            // checkCurrentKey returned without throwing.
            Result.retry()
        }
    }
}
