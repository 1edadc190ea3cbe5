/*
 * Assigns a PaywallPresenter to a CounterFragment from outside by setting its paywallPresenter
 * field directly.
 */
package com.brarobex.ui.fragments;

import app.paywall.PaywallPresenter;

public final class CounterFragmentInjector {
    public static void setPresenter(
            CounterFragment instance,
            PaywallPresenter presenter
    ) {
        instance.paywallPresenter = presenter;
    }
}
