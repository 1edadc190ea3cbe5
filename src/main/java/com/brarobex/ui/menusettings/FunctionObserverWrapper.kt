package com.brarobex.ui.menusettings

import U.q_2
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserverWrapper<T>(
    private val function: Function1<T, Unit>
) : q_2<T>, FunctionAdapter {

    override val functionDelegate: Function<*>
        get() = function

    override fun b(value: T) {
        function.invoke(value)
    }

    /**
     * Equality and hash follow the wrapped function, so two wrappers around one function compare
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is q_2<*> && other is FunctionAdapter) functionDelegate == other.functionDelegate else false
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
