/*
 * Maps a color scheme to its enum ordinal, for use as an array index.
 */
package com.brarobex.page.menusettings

import app.model.ColorScheme

/**
 * Returns [ColorScheme] ordinal
 */
private object PrayerOrdinalMapper : (ColorScheme) -> Int {
    override inline infix fun invoke(colorScheme: ColorScheme) = colorScheme.ordinal
}
