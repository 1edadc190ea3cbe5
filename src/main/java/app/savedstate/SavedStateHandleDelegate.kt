/*
 * Keeps a SavedStateHandle LiveData entry and a MutableStateFlow in step in both directions.
 * LiveData changes are copied into the flow, and flow changes are written back on the main thread.
 * The observer is removed when the collecting coroutine in scope ends.
 */
package app.savedstate

import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext

fun <T> SavedStateHandle.getStateFlow(scope: CoroutineScope, key: String, initialValue: T): MutableStateFlow<T> {
    val stateChannel = getLiveData(key, initialValue)
    val savedStateFlow = MutableStateFlow(initialValue)
    val liveDataObserver = Observer<T> { value ->
        if (savedStateFlow.value != value) {
            savedStateFlow.value = value
        }
    }

    // observeForever must be called on the main thread.
    scope.launch(Dispatchers.Main.immediate) {
        stateChannel.observeForever(liveDataObserver)
    }

    savedStateFlow
            .onCompletion { // On Cancellation of this flow
                // NonCancellable lets the removal finish while the collector is being cancelled;
                // otherwise LiveData would keep the observer indefinitely.
                withContext(NonCancellable + Dispatchers.Main.immediate) { stateChannel.removeObserver(liveDataObserver) }
            }
            .onEach { value ->
                withContext(Dispatchers.Main.immediate) {
                    if (stateChannel.value != value) {
                        stateChannel.value = value
                    }
                }
            }
            .launchIn(scope)

    // The flow can hold initialValue until the main-thread observer registers and delivers the
    // stored value.
    return savedStateFlow
}
