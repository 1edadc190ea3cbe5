/*
 * Wraps a single-argument Kotlin function as a LiveData Observer that hands each changed value
 * straight to that function.
 */
package com.brarobex.page.menusettings

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/** Adapts a Kotlin single-argument function to a Java LiveData Observer */
private class FunctionObserverAdapter(private val function: (Any?) -> Unit) : Observer<Any?>,
    FunctionAdapter {
    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Two adapters count as equal when they wrap the same function, so a new adapter matches an
     * existing one, and hashCode also follows the wrapped function to stay consistent.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> &&
                other is FunctionAdapter &&
                functionDelegate == other.functionDelegate

    override fun hashCode(): Int = functionDelegate.hashCode()
}
