/*
 * Serializable checkout summary response combining line items, optional errors and savings
 * information with a total price.
 */
package de.dm.meindm.android.zalmelia.checkout.summary.network.model

import kotlinx.serialization.Serializable

/**
 * Prices stay unparsed strings here; errors defaults to null when the key is absent.
 */
@Serializable
data class SummaryApiModel(
    val products: List<SummaryProductApiModel>,
    val errors: List<SummaryErrorApiModel>? = null, // Can be null
    val savingsOverview: SavingsOverviewApiModel,
    val savingsDetails: SavingsDetailsApiModel?,  // Can be null
    val totalPrice: String,
    val isCalculated: Boolean,
)
