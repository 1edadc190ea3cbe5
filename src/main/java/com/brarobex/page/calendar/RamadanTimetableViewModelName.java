package com.brarobex.page.calendar;

public final class RamadanTimetableViewModelName {

    public static String getViewModelClassName() {
        // Must stay equal to the fully qualified view model class name.
        return "com.brarobex.page.calendar.RamadanTimetableViewModel";
    }

}
