/*
 * Declares one inject method taking a HintActivity, which injectOnce calls.
 */
package com.brarobex.ui.activity;

public interface HintActivityInjector {
    void inject(HintActivity activity);
}
