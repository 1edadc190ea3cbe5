/*
 * Calls a host gives city-loading code: a Context, a way to run work on the UI thread, and a hook
 * for server loading.
 */
package com.brarobex.ui.activity;

import android.content.Context;

@SuppressWarnings("WeakerAccess")
public interface CitiesLoader {

    void processUiLoadingFromServer();

    Context getAppContext();

    void runOnUserInterfaceThread(Runnable runnable);

}
