/*
 * Launches collection in the lifecycle's scope. repeatOnLifecycle cancels it when the lifecycle
 * drops below STARTED and starts a new collect when it returns.
 */
package util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** Collects a flow while the lifecycle is at least STARTED. */
object FlowLifecycleCollector {
    fun <T> collect(flowIn: Flow<T>, lifecycle: Lifecycle, action: suspend (T) -> Unit) {
        // This job ends when the lifecycle is destroyed.
        lifecycle.coroutineScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                flowIn.collect { action(it) }
            }
        }
    }
}
