/*
 * Single-method callback that receives a PrayerDayFragment instance.
 */
package com.brarobex.ui.fragments;

public interface SelectionListener {
    void onSelected(PrayerDayFragment fragment);
}
