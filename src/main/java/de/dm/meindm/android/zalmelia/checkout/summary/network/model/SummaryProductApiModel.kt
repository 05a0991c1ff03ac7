/*
 * Serializable summary line item keyed by gtin, with quantity and prices kept as strings.
 */
package de.dm.meindm.android.zalmelia.checkout.summary.network.model

import kotlinx.serialization.Serializable

/**
 * imageUrl and totalDeposit default to null when the JSON omits them.
 */
@Serializable
data class SummaryProductApiModel(
    val gtin: String,
    val quantity: Int,
    val singlePrice: String,
    val totalPrice: String,
    val title: String,
    val imageUrl: String? = null,
    val totalDeposit: String? = null
)
