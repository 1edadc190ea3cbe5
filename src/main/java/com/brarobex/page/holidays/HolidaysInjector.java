/*
 * Contract for injecting dependencies into a HolidaysActivity instance.
 */
package com.brarobex.page.holidays;

public interface HolidaysInjector {
	void injectHolidays(HolidaysActivity activity);
}
