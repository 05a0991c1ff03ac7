/*
 * Serializable summary error: an ErrorCauses type plus optional details, null when omitted.
 */
package de.dm.meindm.android.zalmelia.checkout.summary.network.model

import kotlinx.serialization.Serializable

@Serializable
data class SummaryErrorApiModel(
    val type: ErrorCauses,
    val details: String? = null,
)
