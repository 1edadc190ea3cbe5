/*
 * Assigns the injected presenter to HolidayEditActivity's package-visible presenter field.
 */
package com.brarobex.page.holidays;

import db.HolidaysQuery;

public final class HolidayEditFieldInjector {

	public static void injectPresenter(HolidayEditActivity holidayEditActivity,
			HolidaysQuery presenter) {
		holidayEditActivity.presenter = presenter;
	}
}
