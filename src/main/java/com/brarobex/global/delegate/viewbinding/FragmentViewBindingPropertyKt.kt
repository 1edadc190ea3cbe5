package com.brarobex.global.delegate.viewbinding

import androidx.fragment.app.Fragment
import d1.a_2

/**
 * The receiver is unused; each call creates a fresh delegate for one property.
 */
fun <F : Fragment, T : a_2> Fragment.viewBindingFragment(
        viewBinder: (F) -> T
): ViewBindingProperty<F, T> = FragmentViewBindingProperty(viewBinder)
