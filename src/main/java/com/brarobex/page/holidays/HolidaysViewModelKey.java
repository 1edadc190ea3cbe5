/*
 * Returns the holidays view model's class name, and throws if that name is null.
 */
package com.brarobex.page.holidays;

import dagger.internal.Preconditions;

public final class HolidaysViewModelKey {
    public static String getViewModelKey() {
        return Preconditions.checkNotNullFromProvides(HolidaysViewModelName.getViewModelName());
    }
}
