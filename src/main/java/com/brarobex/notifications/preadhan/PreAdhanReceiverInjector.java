/*
 * Injects dependencies into a PreAdhanReceiver; BasePreAdhanReceiver casts its component to this.
 */
package com.brarobex.notifications.preadhan;

public interface PreAdhanReceiverInjector {
    void inject(PreAdhanReceiver preAdhanReceiver);
}
