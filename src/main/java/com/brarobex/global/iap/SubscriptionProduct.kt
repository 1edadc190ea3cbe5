/*
 * Describes one subscription offer by its displayed price, currency and billing period, with a
 * fixed identifier and subscription type. Equality and hashing use only those three constructor
 * values, so two offers with the same text compare equal.
 */
package com.brarobex.global.iap

import app.billing.ProductType

class SubscriptionProduct(
	val formattedPrice: String,
	private val currency: String,
	private val billingPeriod: String
) : IapProducts() {

	companion object {
		val PLACEHOLDER = SubscriptionProduct("––", "", "––")
	}

	val sku: String = "com.brarobex.subscription_sku"
	internal val type = ProductType.SUBS

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is SubscriptionProduct) return false

		if (formattedPrice != other.formattedPrice) return false
		if (currency != other.currency) return false
		if (billingPeriod != other.billingPeriod) return false

		return true
	}

	/**
	 * Combines the same three fields that equals compares, with multiplier 31, so objects that are
	 * equal always produce the same hash.
	 */
	override fun hashCode(): Int {
		var result = formattedPrice.hashCode()
		result = 31 * result + currency.hashCode()
		result = 31 * result + billingPeriod.hashCode()
		return result
	}

	override fun toString(): String {
		return "type - $type,\n" +
			"id - $sku \n" +
			"price - $formattedPrice\n" +
			"currency - $currency" +
			"billingPeriod - $billingPeriod"
	}

}
