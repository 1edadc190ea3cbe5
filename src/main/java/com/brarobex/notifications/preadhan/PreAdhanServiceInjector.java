/*
 * Injects dependencies into a SetPreAdhanService; PreAdhanServiceBase casts its component to this.
 */
package com.brarobex.notifications.preadhan;

public interface PreAdhanServiceInjector {
    void inject(SetPreAdhanService setPreAdhanService);
}
