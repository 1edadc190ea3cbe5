/*
 * Stores the given AzanPreferences into a BaseActivity's protected settings field, replacing any
 * earlier value.
 */
package com.brarobex.ui.activity;

import app.settings.AzanPreferences;

public final class BaseActivityMembersInjector {
    public static void injectSettings(BaseActivity instance, AzanPreferences settings){
        instance.settings = settings;
    }
}
