/*
 * Stores light, dark or no UI mode under string codes, with lookupByCode giving null for an
 * unknown code.
 */
package com.brarobex.global.enums

enum class UiMode(val code: String) {
    NONE("none"),
    LIGHT("light"),
    DARK("dark");

    companion object {
        private val valuesByCode = HashMap<String, UiMode>(UiMode.values().size)

        init {
            for (value in values()) {
                valuesByCode[value.code] = value
            }
        }

        fun lookupByCode(code: String) = valuesByCode[code]
    }
}
