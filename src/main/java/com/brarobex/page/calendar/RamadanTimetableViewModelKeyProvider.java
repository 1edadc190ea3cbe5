package com.brarobex.page.calendar;


import dagger.internal.Preconditions;

public final class RamadanTimetableViewModelKeyProvider {

    public static String getViewModelKey() {
        // The key is derived from the class name string, not a Class object.
        return Preconditions.checkNotNullFromProvides(RamadanTimetableViewModelName.getViewModelClassName());
    }
}
