/*
 * Injects dependencies into a SetHolidayService; HolidayServiceBase casts its component to this.
 */
package com.brarobex.notifications.holiday;

public interface HolidayServiceInjector {
    void inject(SetHolidayService setHolidayService);
}
