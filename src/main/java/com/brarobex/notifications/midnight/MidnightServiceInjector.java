/*
 * Injects dependencies into a SetMidnightService; MidnightServiceBase casts its component to this.
 */
package com.brarobex.notifications.midnight;

public interface MidnightServiceInjector {
    void inject(SetMidnightService setMidnightService);
}
