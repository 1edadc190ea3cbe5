/*
 * Declares one inject method taking a MainActivity, which injectOnce calls.
 */
package com.brarobex.ui.activity;

public interface MainActivityInjector {
    void inject(MainActivity activity);
}
