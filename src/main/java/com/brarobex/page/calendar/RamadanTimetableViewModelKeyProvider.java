package com.brarobex.page.calendar;

import jd.a_2;

import mc.d_2;

public final class RamadanTimetableViewModelKeyProvider implements a_2 {

    public static String getViewModelKey() {
        // The key is derived from the class name string, not a Class object.
        return d_2.d(RamadanTimetableViewModelName.getViewModelClassName());
    }
}
