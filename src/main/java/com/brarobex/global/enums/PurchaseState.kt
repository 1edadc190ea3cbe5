/*
 * Stores purchase states under string codes and turns a code back into its entry, or null when the
 * code is unknown.
 */
package com.brarobex.global.enums

enum class PurchaseState(val code: String) {
    UNSPECIFIED_STATE("unspecified_state"),
    PURCHASED("purchased"),
    PENDING("pending");

    companion object {
        private val valuesByCode = HashMap<String, PurchaseState>(PurchaseState.values().size)

        init {
            for (value in values()) {
                valuesByCode[value.code] = value
            }
        }

        fun lookupByCode(code: String) = valuesByCode[code]
    }
}
