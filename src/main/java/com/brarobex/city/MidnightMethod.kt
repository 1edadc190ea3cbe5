/*
 * Midnight calculation methods keyed by a string code, with lookup by that code.
 */
package com.brarobex.city

enum class MidnightMethod(val code: String) {
    STANDARD("standard"),
    JAFARI("jafari");

    companion object {
        val count by lazy { MidnightMethod.values().size }

        private val byCode = HashMap<String, MidnightMethod>(count).apply {
            for (method in values()) {
                this[method.code] = method
            }
        }

        /**
         * Unknown codes, such as "other", fall back to STANDARD rather than failing.
         */
        fun fromCode(code: String) = byCode[code] ?: STANDARD
    }

}
