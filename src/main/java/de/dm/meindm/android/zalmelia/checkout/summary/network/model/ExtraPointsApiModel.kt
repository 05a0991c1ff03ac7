/*
 * Decodes an extra points total as an integer with its summary coupons.
 */
package de.dm.meindm.android.zalmelia.checkout.summary.network.model

import kotlinx.serialization.Serializable

@Serializable
data class ExtraPointsApiModel(val total: Int, val coupons: List<SummaryCouponApiModel>)
