/*
 * Decodes Payback registration status and point count; both fields must be present.
 */
package de.dm.meindm.android.zalmelia.checkout.summary.network.model

import kotlinx.serialization.Serializable

@Serializable
data class PaybackOverviewApiModel(
    val isRegistered: Boolean,
    val points: Int,
)
