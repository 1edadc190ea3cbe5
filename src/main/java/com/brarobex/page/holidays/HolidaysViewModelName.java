package com.brarobex.page.holidays;

/**
 * Holds the canonical class name of the holidays view model.
 */
public final class HolidaysViewModelName {

    /**
     * A plain string literal, so renaming or moving HolidaysViewModel does not update it.
     */
    public static String getViewModelName() {
        return "com.brarobex.page.holidays.HolidaysViewModel";
    }
}
