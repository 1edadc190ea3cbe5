/*
 * Creates a view binding on first read and caches it until the owner's lifecycle is destroyed,
 * when the observer clears the cache on the main thread. Subclasses choose the lifecycle owner. A
 * read in the DESTROYED state still returns a fresh binding but does not cache it.
 */
package com.brarobex.global.delegate.viewbinding

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Provides a view binding for [R] and releases it once the owner's lifecycle is destroyed.
 */
abstract class ViewBindingProperty<R, T: ViewBinding> (
        private val viewBinder: (R) -> T
): ReadOnlyProperty<R, T> {
    private var binding: T? = null
    private var lastThisRef: R? = null
    private val lifecycleObserver = ClearOnDestroyLifecycleObserver()

    override fun getValue(thisRef: R, property: KProperty<*>): T {
        val cachedBinding = binding
        if (cachedBinding != null) return cachedBinding
        // Kept so clear can reach the same lifecycle to unregister the observer.
        lastThisRef = thisRef

        val lifecycle = getLifecycleOwner(thisRef).lifecycle
        val viewBinding = viewBinder(thisRef)

        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            handler.post { binding = null }
        } else {
            lifecycle.addObserver(lifecycleObserver)
            binding = viewBinding
        }
        return viewBinding
    }

    fun clear() {
        // Returns early when no read has happened yet or clear already ran.
        val thisRef = lastThisRef ?: return
        lastThisRef = null
        getLifecycleOwner(thisRef).lifecycle.removeObserver(lifecycleObserver)
        // The reset is posted, so reads later in the same main-thread pass, such as the rest of
        // the destroy callbacks, still get the cached binding.
        handler.post { binding = null }
    }

    private inner class ClearOnDestroyLifecycleObserver : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            clear()
        }
    }

    protected abstract fun getLifecycleOwner(thisRef: R): LifecycleOwner

    private companion object {
        @Deprecated("")
        private val handler = Handler(Looper.getMainLooper())
    }
}
