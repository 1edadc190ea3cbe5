/*
 * Broadcast receiver that accepts whatever intent it is delivered and takes no action.
 */
package com.brarobex.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AzanReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
