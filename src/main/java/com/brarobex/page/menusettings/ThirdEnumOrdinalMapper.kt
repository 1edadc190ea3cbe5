/*
 * Maps a FajrSound to its zero-based position in declaration order.
 */
package com.brarobex.page.menusettings

import app.model.FajrSound

private object ThirdEnumOrdinalMapper : (FajrSound) -> Int {
    override fun invoke(sound: FajrSound): Int {
        return sound.ordinal
    }
}
