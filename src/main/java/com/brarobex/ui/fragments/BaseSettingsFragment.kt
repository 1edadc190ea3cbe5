/*
 * Abstract base fragment holding an AzanPreferences reference. shouldAnimate returns false unless
 * a subclass overrides it.
 */
package com.brarobex.ui.fragments

import androidx.fragment.app.Fragment
import app.settings.AzanPreferences

abstract class BaseSettingsFragment : Fragment {
    constructor() {}
    constructor(layout: Int) : super(layout) {}

    /**
     * This must be assigned before first use, or access throws.
     */
    lateinit var settingsManager: AzanPreferences

    open fun shouldAnimate(): Boolean {
        return false
    }
}
