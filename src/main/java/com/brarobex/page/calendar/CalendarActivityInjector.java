package com.brarobex.page.calendar;

/**
 * Entry point through which the activity's dependencies get injected.
 */
public interface CalendarActivityInjector {

    void injectActivity(CalendarActivity activity);
}
