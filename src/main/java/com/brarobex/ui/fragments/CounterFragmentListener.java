/*
 * Callback interface that hands a CounterFragment to its implementer on attachment.
 */
package com.brarobex.ui.fragments;

public interface CounterFragmentListener {
    void onCounterFragmentAttached(CounterFragment fragment);
}
