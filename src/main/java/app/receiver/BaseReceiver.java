/*
 * Broadcast receiver base holding an AzanPreferences delegate for subclasses.
 */
package app.receiver;

import android.content.BroadcastReceiver;

import app.settings.AzanPreferences;

public abstract class BaseReceiver extends BroadcastReceiver {

    protected AzanPreferences delegate;
}
