/*
 * Declares one inject method taking a HadithMainActivity, which injectOnce calls.
 */
package com.brarobex.ui.activity;

public interface HadithMainActivityInjector {
    void inject(HadithMainActivity activity);
}
