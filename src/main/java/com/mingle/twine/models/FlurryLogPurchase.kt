/*
 * An immutable purchase record with equality over all seven fields. The price is compared through
 * compareTo so that equals agrees with the hash. toString lists every field.
 */
package com.mingle.twine.models

class FlurryLogPurchase(
    val productName: String?,
    val productId: String?,
    val quantity: Int,
    val price: Double,
    val currencyCode: String?,
    val transactionId: String?,
    val params: Map<String, String>?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FlurryLogPurchase) return false

        if (productName != other.productName) return false
        if (productId != other.productId) return false
        if (quantity != other.quantity) return false
        // compareTo treats NaN as equal to NaN and tells 0.0 apart from -0.0. This matches
        // Double.hashCode, unlike the == comparison.
        if (price.compareTo(other.price) != 0) return false
        if (currencyCode != other.currencyCode) return false
        if (transactionId != other.transactionId) return false
        if (params != other.params) return false

        return true
    }

    override fun hashCode(): Int {
        var result = productName?.hashCode() ?: 0
        result = 31 * result + (productId?.hashCode() ?: 0)
        // The quantity is added as its own Int value with no hashing step.
        result = 31 * result + quantity
        result = 31 * result + price.hashCode()
        result = 31 * result + (currencyCode?.hashCode() ?: 0)
        result = 31 * result + (transactionId?.hashCode() ?: 0)
        result = 31 * result + (params?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FlurryLogPurchase(productName=$productName, productId=$productId, quantity=$quantity, price=$price, currencyCode=$currencyCode, transactionId=$transactionId, params=$params)"
    }


}
