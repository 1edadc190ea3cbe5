/*
 * A read-only property delegate that exposes a SavedStateHandle entry as a MutableStateFlow. The
 * entry is keyed by the given key, or by the property name when the key is null.
 */
package app.savedstate

import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class SavedStateDelegate<T, V>(
        private val key: String?,
        private val savedStateHandle: SavedStateHandle,
        private val scope: CoroutineScope,
        private val initialValue: T
) : ReadOnlyProperty<Any, MutableStateFlow<T>> {

    // Falls back to the property name when no key was given
    override fun getValue(thisRef: Any, property: KProperty<*>): MutableStateFlow<T> {
        // Every read builds a new flow and starts new observer work in scope, so callers should
        // read once and keep the result.
        return savedStateHandle.getStateFlow(scope, key ?: property.name, initialValue)
    }
}
