package com.brarobex.page.menusettings

import app.model.FajrSound

/** Marks a single element in an array (by its index) */
private object SingleSelectionArrayMapper : (Int) -> BooleanArray {
    override fun invoke(mask: Int): BooleanArray {
        val flagCount = FajrSound.count
        val flags = BooleanArray(flagCount)
        for (i in 0 until flagCount)
            // Only index mask is true; a mask outside 0 until count leaves all false.
            flags[i] = i == mask
        return flags
    }
}
