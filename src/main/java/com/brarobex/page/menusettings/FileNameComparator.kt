package com.brarobex.page.menusettings

import java.io.File

// Orders files by name, descending
internal object FileNameComparator : Comparator<File> {
    override fun compare(o1: File, o2: File): Int {
        // This is a plain string comparison, so "log9" comes before "log10".
        return o2.name.compareTo(o1.name)
    }
}
