package com.brarobex.page.calendar;

import jd.a_2;

import mc.d_2;

public final class CalendarViewModelKeyProvider implements a_2 {

    /**
     * The key is derived from the class name string, not a Class object.
     */
    public static String getViewModelKey() {
        return d_2.d(CalendarViewModelName.getViewModelClassName());
    }
}
