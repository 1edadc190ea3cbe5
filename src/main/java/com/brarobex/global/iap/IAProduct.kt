/*
 * Holds a store product's type, id and display price, and defines the four product SKUs.
 */
package com.brarobex.global.iap

data class IAProduct(
    val type: ProductType,
    val id: String,
    val price: String) {

    override fun toString(): String {
        return "type - $type, id - $id, price - $price"
    }

    companion object {
        /**
         * A new placeholder is built on every access; its id is the text "null", not a null
         * reference.
         */
        val nonInitialized: IAProduct
            get() = IAProduct(ProductType.INAPP, "null", "––")

        const val THEME_SERENITY_SKU = "com.brarobex.serenity_theme_inapp"
        const val THEME_SAHARA_SKU = "com.brarobex.sahara_theme_inapp"
        const val FAVORITES_SKU = "com.brarobex.favorites_inapp"
        const val BEADS_SKU = "com.brarobex.beads_inapp"

        /**
         * The order here is beads, favorites, then the two themes, unlike the order of the
         * constants above.
         */
        val skuList = listOf(
            BEADS_SKU,
            FAVORITES_SKU,
            THEME_SERENITY_SKU,
            THEME_SAHARA_SKU
        )
    }
}
