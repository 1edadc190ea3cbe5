/*
 * Base for broadcast receivers that get their Dagger dependencies injected when a broadcast is
 * received.
 */
package com.brarobex.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import dagger.android.AndroidInjection;

public abstract class BaseWakefulReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Subclasses must call super.onReceive before using any injected fields.
        AndroidInjection.inject(this, context);
    }

}
