/*
 * Single-method callback that receives an AutodetectCityFragment instance.
 */
package com.brarobex.ui.fragments;

public interface AutodetectCityListener {
    void onCityDetected(AutodetectCityFragment fragment);
}
