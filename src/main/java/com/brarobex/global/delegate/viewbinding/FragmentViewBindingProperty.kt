/*
 * Ties the binding delegate to a fragment's view lifecycle, so bindings clear when the view, not
 * the fragment, is destroyed.
 */
package com.brarobex.global.delegate.viewbinding

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding

internal class FragmentViewBindingProperty<F: Fragment, T: ViewBinding>(
        viewBinder: (F) -> T
): ViewBindingProperty<F, T>(viewBinder) {
    override fun getLifecycleOwner(thisRef: F): LifecycleOwner {
        return thisRef.viewLifecycleOwner
    }
}
