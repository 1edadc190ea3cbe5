/*
 * Extension giving fragments a view-lifecycle-scoped binding delegate built from viewBinder.
 */
package com.brarobex.global.delegate.viewbinding

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

fun <F : Fragment, T : ViewBinding> Fragment.viewBindingFragment(
        viewBinder: (F) -> T
): ViewBindingProperty<F, T> = FragmentViewBindingProperty(viewBinder)
