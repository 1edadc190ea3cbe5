package com.brarobex.page.calendar;

import db.HolidaysRepository;

public final class CalendarPresenterInjector {

    /**
     * Works only because calendarPresenter is package-private in the same package.
     */
    public static void injectPresenter(CalendarActivity instance, HolidaysRepository calendarPresenter) {
        instance.calendarPresenter = calendarPresenter;
    }
}
