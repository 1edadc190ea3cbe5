/*
 * Maps a background mode to its enum ordinal, usable as a function value.
 */
package com.brarobex.ui.menusettings

import model.BackgroundMode

internal object OrdinalMapper : Function1<BackgroundMode, Int> {
    override fun invoke(mode: BackgroundMode): Int {
        return mode.ordinal
    }
}
