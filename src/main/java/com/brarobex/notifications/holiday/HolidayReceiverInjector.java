/*
 * Injects dependencies into a HolidayReceiver; BaseHolidayReceiver casts its component to this.
 */
package com.brarobex.notifications.holiday;

public interface HolidayReceiverInjector {
    void inject(HolidayReceiver receiver);
}
