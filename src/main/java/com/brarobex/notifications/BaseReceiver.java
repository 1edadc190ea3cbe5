/*
 * Base for broadcast receivers whose dependencies Dagger injects when a broadcast arrives.
 */
package com.brarobex.notifications;

import dagger.android.DaggerBroadcastReceiver;

public abstract class BaseReceiver extends DaggerBroadcastReceiver {

}
