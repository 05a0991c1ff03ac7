/*
 * Decodes a dm savings total as text with its summary coupons.
 */
package de.dm.meindm.android.zalmelia.checkout.summary.network.model

import kotlinx.serialization.Serializable

@Serializable
data class DmSavingsApiModel(val total: String, val coupons: List<SummaryCouponApiModel>)
