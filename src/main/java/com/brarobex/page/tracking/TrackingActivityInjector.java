/*
 * Declares one inject method taking a TrackingActivity, which injectOnce calls.
 */
package com.brarobex.page.tracking;

public interface TrackingActivityInjector {
    void inject(TrackingActivity activity);
}
