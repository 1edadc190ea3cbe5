/*
 * Pairs a product SKU with its PurchaseState and keeps a fixed request code named for HMS
 * purchases.
 */
package com.brarobex.global.iap

import com.brarobex.global.enums.PurchaseState

data class IAPurchase(
    val productSku: String,
    val purchaseState: PurchaseState) {

    override fun toString(): String {
        return "productSku - $productSku, purchaseState - ${purchaseState.name}"
    }

    companion object {
        const val HMS_REQUEST_CODE_BUY = 682431325
    }
}
