/*
 * Coupon model keeping title, value and promotion type as plain strings.
 */
package de.dm.meindm.android.msc.network

import kotlinx.serialization.Serializable

@Serializable
data class CouponApiModel(val title: String, val value: String, val promotionType: String)
