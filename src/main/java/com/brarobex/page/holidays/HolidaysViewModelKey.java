package com.brarobex.page.holidays;

import mc.d_2;

public final class HolidaysViewModelKey implements jd.a_2 {
    /**
     * Derived from getViewModelName, so it changes whenever that name changes.
     */
    public static String getViewModelKey() {
        return d_2.d(HolidaysViewModelName.getViewModelName());
    }
}
