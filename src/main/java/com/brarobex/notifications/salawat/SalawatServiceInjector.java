/*
 * Injects dependencies into a SetSalawatService; SalawatServiceBase casts its component to this.
 */
package com.brarobex.notifications.salawat;

public interface SalawatServiceInjector {
    void inject(SetSalawatService setSalawatService);
}
