/*
 * Sets a receiver's protected preferences delegate from outside its class hierarchy, which works
 * through same-package access.
 */
package app.receiver;

import app.settings.AzanPreferences;

public final class ReceiverAccess {

    public static void setDelegate(final BaseReceiver receiver, final AzanPreferences
            delegate) {
        receiver.delegate = delegate;
    }
}
