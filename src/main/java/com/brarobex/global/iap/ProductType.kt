/*
 * Converts product types to and from the lowercase strings "inapp" and "subs".
 */
package com.brarobex.global.iap

enum class ProductType {
    INAPP,
    SUBS;

    fun getPriceType(): String {
        return when (this) {
            INAPP -> "inapp"
            SUBS -> "subs"
        }
    }

    companion object {
        /**
         * Any other string, including different capitalisation such as "INAPP", throws a
         * RuntimeException.
         */
        fun get(type: String): ProductType {
            return when (type) {
                "inapp" -> INAPP
                "subs" -> SUBS
                else -> throw RuntimeException("Unknown type")
            }
        }
    }
}
