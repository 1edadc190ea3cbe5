/*
 * Gives view models one shared IO-dispatcher coroutine scope for background tasks, with each
 * task's result or error passed back on the main dispatcher. The scope is cancelled when the view
 * model is cleared, which stops tasks still running.
 */
package com.brarobex.global.base

import androidx.lifecycle.ViewModel

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class BaseViewModel : ViewModel() {
    private val coroutineScope = CoroutineScope(Dispatchers.IO + Job())
    protected val appDirectory = File("/data/data/com.brarobex/")
    protected val databaseDir = File("/data/data/com.brarobex/databases/")

    override fun onCleared() {
        try {
            coroutineScope.cancel()
        } catch (ignored: Exception) {
        }

        super.onCleared()
    }

    /**
     * Returns the launched Job so a caller can cancel one task without cancelling the whole scope.
     */
    protected fun <T : Any> execute(
        task: suspend () -> T?,
        callback: (T) -> Unit,
        errorCallback: (Exception) -> Unit = {},
        onComplete: () -> Unit = {},
    ): Job {
        return coroutineScope.launch {
            try {
                val result = task()
                // A null result skips the callback, so only onComplete runs.
                if (result != null) {
                    withContext(Dispatchers.Main) { callback(result) }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) { errorCallback(e) }
            } finally {
                // Runs on the IO dispatcher, not Main, after success, failure or cancellation.
                onComplete()
            }
        }
    }
}
