/*
 * Returns the TrackingViewModel class name as a key, throwing NullPointerException if null.
 */
package com.brarobex.page.tracking;

import dagger.internal.Preconditions;

public final class TrackingViewModelKeyProvider {
    public static String key() {
        return Preconditions.checkNotNullFromProvides(TrackingViewModelName.viewModelClassName());
    }
}
