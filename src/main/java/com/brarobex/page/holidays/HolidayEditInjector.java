/*
 * Contract for injecting dependencies into a HolidayEditActivity instance.
 */
package com.brarobex.page.holidays;

public interface HolidayEditInjector {
	void injectHolidayEdit(HolidayEditActivity activity);
}
