/*
 * Shifts an hour forward by two without wrapping, so 23 becomes 25.
 */
package com.brarobex.page.menusettings

private object HourOffsetMapper : (Int) -> Int {
    override fun invoke(hour: Int): Int {
        return hour + 2
    }
}
