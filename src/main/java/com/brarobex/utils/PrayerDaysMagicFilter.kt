/*
 * Sorts prayer days by month and then by day, and keeps one entry for each month-day pair. Each
 * stage is logged.
 */
package com.brarobex.utils

import android.util.Log
import com.brarobex.entity.preyerDay.PrayerDay

fun applyMagicFilter(list: List<PrayerDay>): List<PrayerDay> {
    Log.v("MAGIC", "applyMagicFilter input: ${list.joinToString("\n")}")

    // Сначала проагажей
    val sorted = list.sortedWith(
        compareBy(
            { it.month },
            { it.day }
        )
    )
    Log.v("MAGIC", "applyMagicFilter sort: ${sorted.joinToString("\n")}")

    // И отюзай стандартный фильтр
    return sorted.distinctBy { day -> "${day.month}-${day.day}" }.also {
        Log.v("MAGIC", "applyMagicFilter distinct: ${it.joinToString("\n")}")
    }
}
