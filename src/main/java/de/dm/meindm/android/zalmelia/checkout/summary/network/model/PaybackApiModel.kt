/*
 * Decodes a Payback card number and point counts; a missing extraPoints field decodes as null.
 */
package de.dm.meindm.android.zalmelia.checkout.summary.network.model

import kotlinx.serialization.Serializable

@Serializable
data class PaybackApiModel(
    val cardEan: String,
    val basePoints: Int,
    val extraPoints: ExtraPointsApiModel? = null,
)
