/*
 * Exception whose message lists the requested and the actual ayah sets.
 */
package com.brarobex.quran.data.exception

class MissingOriginalsException(
    private val requestedAyahs: Set<*>,
    private val actualAyahs: Set<*>
) : QuranException() {
    /**
     * Rebuilt from both sets' toString output on every read.
     */
    override val message: String
        get() = "Requested ayahs: $requestedAyahs, actual ayahs: $actualAyahs"
}
