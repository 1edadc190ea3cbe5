/*
 * Static helper that assigns an AzanPreferences instance to a BaseSettingsFragment's
 * settingsManager field from inside the same package.
 */
package com.brarobex.ui.fragments;

import app.settings.AzanPreferences;

public final class FragmentInjector {
    public static void setSettingsManager(BaseSettingsFragment fragment, AzanPreferences preferences) {
        fragment.settingsManager = preferences;
    }
}
