/*
 * Decodes a partner savings total as text with its summary coupons.
 */
package de.dm.meindm.android.zalmelia.checkout.summary.network.model

import kotlinx.serialization.Serializable

@Serializable
data class PartnerSavingsApiModel(val total: String, val coupons: List<SummaryCouponApiModel>)
