/*
 * Decodes a savings summary; both fields default to null, so an empty object decodes.
 */
package de.dm.meindm.android.zalmelia.checkout.summary.network.model

import kotlinx.serialization.Serializable

@Serializable
data class SavingsOverviewApiModel(
    val savingsTotal: String? = null,
    val payback: PaybackOverviewApiModel? = null,
)
