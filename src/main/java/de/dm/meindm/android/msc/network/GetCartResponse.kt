/*
 * Serializable cart snapshot whose prices and cartVersion are strings, unlike AddProductResponse's
 * Long version, plus coupon and product lists.
 */
package de.dm.meindm.android.msc.network

import kotlinx.serialization.Serializable

@Serializable
data class GetCartResponse(
    val cartId: String,
    val totalPrice: String,
    val subTotalPrice: String,
    val taxAmount: String,
    val cartVersion: String,
    val coupons: List<CouponApiModel>,
    val products: List<ProductApiModel>
)
