/*
 * Lists the five daily prayers with their codes, their matching PrayerTimeType, localized names
 * and rakaat counts from string arrays, and a row of ten numbers for each prayer. Every per-prayer
 * lookup indexes by ordinal, so the order of the constants must match the string arrays and the
 * rows of timeTable.
 */
package app.model

import android.content.Context
import app.ext.getStringArray
import com.brarobex.R

enum class Prayer(val code: String) {
    FAJR("fajr"),
    ZUHR("zuhr"),
    ASR("asr"),
    MAGHRIB("maghrib"),
    ISHA("isha");

    /**
     * PrayerTimeType.toPrayer searches these mappings, so each prayer must map to a distinct type.
     */
    val prayer: PrayerTimeType
        get() = when (this) {
            FAJR -> PrayerTimeType.FAJR
            ZUHR -> PrayerTimeType.ZUHR
            ASR -> PrayerTimeType.ASR
            MAGHRIB -> PrayerTimeType.MAGHRIB
            ISHA -> PrayerTimeType.ISHA
        }

    /**
     * Returns the shared row itself, not a copy, so writing into it changes the table for every
     * later caller.
     */
    val times: LongArray get() = timeTable[ordinal]

    fun getName(context: Context): String =
        context.getStringArray(R.array.namaz_names)[ordinal]

    fun getRakaats(context: Context): String =
        context.getStringArray(R.array.namaz_rakaats)[ordinal]

    companion object Lookup {
        val count = values().size

        private val codeMap = HashMap<String, Prayer>(values().size)

        init {
            values().forEach {
                codeMap[it.code] = it
            }
        }

        fun fromCode(code: String): Prayer? = codeMap[code]

        /**
         * Row i belongs to the prayer with ordinal i, from FAJR first to ISHA last.
         */
        private val timeTable: Array<LongArray> = arrayOf(
            longArrayOf(300, 300, 300, 700, 300, 700, 300, 700, 300, 700),
            longArrayOf(300, 300, 300, 300, 300, 700, 300, 700, 300, 700),
            longArrayOf(300, 300, 300, 300, 300, 300, 300, 700, 300, 700),
            longArrayOf(300, 300, 300, 300, 300, 300, 300, 300, 300, 700),
            longArrayOf(300, 300, 300, 300, 300, 300, 300, 300, 300, 300)
        )
    }
}
