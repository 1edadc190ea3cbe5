package com.brarobex.page.tracking;

import keys.ViewModelKeyEncoder;
import provider.KeyProvider;

public final class TrackingViewModelKeyProvider implements KeyProvider {
    /**
     * The key is derived from the class name string, so renaming changes it.
     */
    public static String key() {
        return ViewModelKeyEncoder.encode(TrackingViewModelName.viewModelClassName());
    }
}
