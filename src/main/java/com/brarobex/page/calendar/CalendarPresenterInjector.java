package com.brarobex.page.calendar;

import db.PlayIconListener;

public final class CalendarPresenterInjector {

    /**
     * Works only because calendarPresenter is package-private in the same package.
     */
    public static void injectPresenter(CalendarActivity instance, PlayIconListener calendarPresenter) {
        instance.calendarPresenter = calendarPresenter;
    }
}
