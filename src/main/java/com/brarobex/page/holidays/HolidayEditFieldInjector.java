package com.brarobex.page.holidays;

import db.HolidayEditPresenter;

public final class HolidayEditFieldInjector {

	/**
	 * Writes the package-private field directly, so presenter cannot be made private.
	 */
	public static void injectPresenter(HolidayEditActivity holidayEditActivity,
			HolidayEditPresenter presenter) {
		holidayEditActivity.presenter = presenter;
	}
}
