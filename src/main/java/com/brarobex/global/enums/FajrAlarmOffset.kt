/*
 * Holds how early a Fajr alarm fires as an enum whose string codes map back to entries through
 * lookupByCode.
 */
package com.brarobex.global.enums

enum class FajrAlarmOffset(val code: String) {
    INSTEAD_FAJR("insteadFajr"),
    OFFSET_15("offset15"),
    OFFSET_20("offset20"),
    OFFSET_30("offset30");

    /**
     * Returns the offset in milliseconds, for example OFFSET_20 gives 1000 * 60 * 20 = 1,200,000,
     * while INSTEAD_FAJR gives 0.
     */
    fun getMills(): Int {
        return when (this) {
            INSTEAD_FAJR -> 0
            OFFSET_15 -> 1000 * 60 * 15
            OFFSET_20 -> 1000 * 60 * 20
            OFFSET_30 -> 1000 * 60 * 30
        }
    }

    companion object {
        private val valuesByCode = HashMap<String, FajrAlarmOffset>(FajrAlarmOffset.values().size)

        init {
            for (value in values()) {
                valuesByCode[value.code] = value
            }
        }

        fun lookupByCode(code: String) = valuesByCode[code]
    }
}
