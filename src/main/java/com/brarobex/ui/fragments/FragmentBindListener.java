/*
 * Callback interface that hands a bound TahajjudFragment to its implementer.
 */
package com.brarobex.ui.fragments;

public interface FragmentBindListener {
    void onFragmentBound(TahajjudFragment tahajjudFragment);
}
