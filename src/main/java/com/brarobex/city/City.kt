/*
 * Holds one city's location, time zone, offsets and calculation settings together with its yearly
 * prayer-day lists. Construction validates the zone id, substituting an entry from zoneAliases
 * when ZoneId.of rejects it, and requires calculation whenever isCalculated is true. The secondary
 * constructor fills rawPrayerDays and prayerDays after that validation. Because these two lists
 * live in the class body, copy(), equals() and hashCode() ignore them.
 */
package com.brarobex.city

import errors.logError
import java.time.ZoneId
import logging.AppLogger
import brarobex.schedule.PrayerDay
import brarobex.schedule.RawPrayerDay

/**
 * @param zoneId zone id like "Europe/Moscow"; ids not supported by the platform are replaced by known aliases
 * @param midnightMethod standard/jafari - midnight calculation method
 */
data class City(
    val id: Int,
    val name: String,
    val location: Coordinates,
    val countryCode: String,
    var zoneId: String,
    val prayerOffset: PrayerOffset,
    val isCalculated: Boolean, // was time be calculated or imported
    val calculation: Calculation?,
    val midnightMethod: MidnightMethod,
) {
    /**
     *  raw data from calculation algorithm or imported from other source
     */
    var rawPrayerDays: List<RawPrayerDay> = listOf()

    var prayerDays: List<PrayerDay> = listOf()

    init {
        // ZoneId.of throws for ids the platform does not recognise, which sends control into the
        // alias lookup.
        try {
            ZoneId.of(zoneId)
        } catch (e: Exception) {
            try {
                // For example, an unrecognised "Asia/Tomsk" becomes "Asia/Novosibirsk". An id with
                // no alias throws here and is logged below, and zoneId stays as it was.
                zoneId = zoneAliases[zoneId] ?: throw IllegalStateException("zone id $zoneId was not found")
            } catch (e: Exception) {
                logError(e, zoneId)
            }
            // Logged whether or not an alias was found, so the message shows the replacement id
            // when one was applied.
            AppLogger.warn(e, "zoneId $zoneId (city $name, id - $id) doesn't supported by android")
        }
        if (isCalculated && calculation == null) {
            throw IllegalArgumentException("if isCalculated == true calculation must not be null")
        }
        // rawPrayerDays must be empty or hold 366 entries, while prayerDays accepts 2 as well as
        // 0, 365 and 366.
        if (rawPrayerDays.isNotEmpty() && rawPrayerDays.size != 366)
            throw IllegalArgumentException("invalid rawPrayerDays size: ${rawPrayerDays.size}, (valid size is 0 or 366")
        if (!(prayerDays.isEmpty() || prayerDays.size == 2 || prayerDays.size == 365 || prayerDays.size == 366))
            throw IllegalArgumentException("invalid prayerDays size: ${prayerDays.size}, (valid size is 0, 365 or 366")
    }

    constructor(
        id: Int,
        name: String,
        location: Coordinates,
        countryCode: String,
        zoneId: String,
        prayerOffset: PrayerOffset,
        isCalculated: Boolean,
        calculation: Calculation?,
        midnightMethod: MidnightMethod,
        _rawPrayerDays: List<RawPrayerDay>,
        _prayerDays: List<PrayerDay>
    ) : this(id, name, location, countryCode, zoneId, prayerOffset, isCalculated, calculation, midnightMethod) {
        // Runs after the primary constructor and its init block.
        this.rawPrayerDays = _rawPrayerDays
        this.prayerDays = _prayerDays
    }

    companion object {
        /*
         * Replacements for zone ids that are not supported by the platform
         */
        private val zoneAliases = mapOf(
            "Asia/Famagusta" to "Asia/Nicosia",
            "America/Nuuk" to "America/Noronha",
            "Asia/Yangon" to "Asia/Rangoon",
            "Asia/Qostanay" to "Asia/Almaty",
            "Europe/Kyiv" to "Europe/Kiev",
            "Asia/Atyrau" to "Asia/Ashgabat",
            "Asia/Barnaul" to "Asia/Novosibirsk",
            "Asia/Tomsk" to "Asia/Novosibirsk",
            "Europe/Astrakhan" to "Europe/Samara",
            "Europe/Kirov" to "Europe/Moscow",
            "Europe/Saratov" to "Europe/Samara",
            "Europe/Ulyanovsk" to "Europe/Samara",

            "Moscow Standard Time" to "Europe/Moscow",
            "America/Ciudad_Juarez" to "America/Chihuahua",
            "Yekaterinburg Time (YEKT)" to "Asia/Yekaterinburg",
            "UAE Standard Time" to "Asia/Dubai",
        )
    }
}
