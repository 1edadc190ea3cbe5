/*
 * Gives view models a coroutine scope on the default dispatcher, cancelled in onCleared, and a
 * launchTask helper that posts results or errors to the main thread.
 */
package viewmodel.base

import androidx.lifecycle.ViewModel
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Abstract base ViewModel with coroutine management.
 * - Uses SupervisorJob to prevent cancellation propagation
 * - Provides launchTask() helper for background work with callbacks
 */
abstract class BaseViewModel : ViewModel() {
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    /**
     * Created, along with any missing parent folders, when the view model is constructed.
     */
    protected val dir: File = File(
        "/data/data/com.brarobex/files",
        "sql"
    ).also { it.mkdirs() }

    override fun onCleared() {
        try { scope.cancel() } catch (_: Exception) {}
        super.onCleared()
    }

    protected fun <T> launchTask(
        task: suspend () -> T,
        callback: (T) -> Unit,
        errorCallback: (Exception) -> Unit,
        onComplete: () -> Unit
    ): Job {
        return scope.launch {
            try {
                val result = task()
                // A null result skips callback; onComplete still runs in finally after success or
                // error, on the background dispatcher rather than Main.
                result?.let { withContext(Dispatchers.Main) { callback(it) } }
            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) { errorCallback(e) }
            } finally {
                onComplete()
            }
        }
    }
}
