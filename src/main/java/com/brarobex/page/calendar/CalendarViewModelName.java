package com.brarobex.page.calendar;

public final class CalendarViewModelName {

    /**
     * Must stay equal to the fully qualified view model class name.
     */
    public static String getViewModelClassName() {
        return "com.brarobex.page.calendar.CalendarViewModel";
    }
}
