/*
 * Builds ViewModels from a map of class-keyed Providers that Dagger injects. The factory looks for
 * an exact class match first, then for an assignable class, and it fails when neither is found.
 */
package com.brarobex.global.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

@Singleton
class ViewModelFactory @Inject constructor(
    private val viewModels: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        var viewModelProvider = viewModels[modelClass]
        if (viewModelProvider == null) {
            // When several keys are subclasses of the requested class, the first match in map
            // iteration order wins.
            for (pair in viewModels) {
                if (modelClass.isAssignableFrom(pair.key)) {
                    viewModelProvider = pair.value
                    break
                }
            }
        }
        return viewModelProvider?.let {
            try {
                // This return leaves create directly, and the provider's exceptions are rethrown
                // wrapped in a RuntimeException.
                return it.get() as T
            } catch (e: Exception) {
                throw RuntimeException(e)
            }
        } ?: throw IllegalArgumentException("unknown model class $modelClass")
    }
}
