package com.brarobex.ui.fragments

import androidx.fragment.app.Fragment
import app.prefs.AppPreferences

abstract class BaseSettingsFragment : Fragment {
    constructor() {}
    constructor(layout: Int) : super(layout) {}

    /**
     * This must be assigned before its first read, or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var settingsManager: AppPreferences

    open fun shouldAnimate(): Boolean {
        return false
    }
}
