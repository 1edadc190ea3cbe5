package com.brarobex.page.tracking;

/**
 * Identifies the {@link androidx.lifecycle.ViewModel}: {@code com.brarobex.page.tracking.TrackingViewModel}.
 */
public final class TrackingViewModelName {
    /**
     * The returned name must match the view model's real class name.
     */
    public static String viewModelClassName() {
        return "com.brarobex.page.tracking.TrackingViewModel";
    }
}
