/*
 * Decodes a savings breakdown whose amounts are kept as strings rather than numbers.
 */
package de.dm.meindm.android.zalmelia.checkout.summary.network.model

import kotlinx.serialization.Serializable

/**
 * Decoding fails without subtotal and total; every other field becomes null when absent.
 */
@Serializable
data class SavingsDetailsApiModel(
    val subtotal: String,
    val dmSavings: DmSavingsApiModel? = null,
    val deposit: String? = null,
    val total: String,
    val partnerSavings: PartnerSavingsApiModel? = null,
    val payback: PaybackApiModel? = null,
)
