package com.brarobex.page.menusettings

import app.model.ReminderOffset

/** Maps an enum class value to the result of its own {@link Enum#ordinal} */
private object EnumOrdinalMapper : (ReminderOffset) -> Int {
    override fun invoke(modifier: ReminderOffset): Int {
        // Result follows ReminderOffset declaration order; reordering its constants changes it.
        return modifier.ordinal
    }
}
