/*
 * Maps a SnoozeDuration to its index in declaration order, so the first constant gives 0.
 */
package com.brarobex.page.menusettings

import app.model.SnoozeDuration

private object SecondEnumOrdinalMapper : (SnoozeDuration) -> Int {
    override fun invoke(duration: SnoozeDuration): Int {
        return duration.ordinal
    }
}
