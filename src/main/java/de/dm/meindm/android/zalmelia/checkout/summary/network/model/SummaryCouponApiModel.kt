/*
 * Serializable coupon entry made of a title and a value, both plain strings.
 */
package de.dm.meindm.android.zalmelia.checkout.summary.network.model

import kotlinx.serialization.Serializable

@Serializable
data class SummaryCouponApiModel(
    val title: String,
    val value: String,
)
