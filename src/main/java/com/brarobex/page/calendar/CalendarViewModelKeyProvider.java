package com.brarobex.page.calendar;


import dagger.internal.Preconditions;

public final class CalendarViewModelKeyProvider {

    /**
     * The key is derived from the class name string, not a Class object.
     */
    public static String getViewModelKey() {
        return Preconditions.checkNotNullFromProvides(CalendarViewModelName.getViewModelClassName());
    }
}
