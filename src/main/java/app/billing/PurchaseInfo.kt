/*
 * Pairs a product SKU with its purchase state. Equality and hashing use both fields, so equal
 * pairs match as set or map keys. toString prints the state's enum name.
 */
package app.billing

import app.model.PurchaseState

internal class PurchaseInfo(val productSku: String, val purchaseState: PurchaseState) {

    companion object;

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PurchaseInfo) return false

        if (productSku != other.productSku) return false
        if (purchaseState != other.purchaseState) return false

        return true
    }

    override fun hashCode(): Int {
        var result = productSku.hashCode()
        // Mixes the two field hashes with multiplier 31, matching the fields that equals compares.
        result = 31 * result + purchaseState.hashCode()
        return result
    }

    override fun toString() = "productSku - $productSku, purchaseState - ${purchaseState.name}"
}
