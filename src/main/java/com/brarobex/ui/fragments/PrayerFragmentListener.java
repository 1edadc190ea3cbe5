/*
 * Callback interface that hands an attached DefaultModeFragment to its implementer.
 */
package com.brarobex.ui.fragments;

public interface PrayerFragmentListener {
    void onPrayerFragmentAttached(DefaultModeFragment modeFragment);
}
