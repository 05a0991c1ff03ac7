/*
 * Serializable entry pairing a CommunicationStatus with a free-form type string; both fields are
 * required.
 */
package de.dm.meindm.android.maut.model

import kotlinx.serialization.Serializable

@Serializable
data class MautCouponCenterTriggerCommunication(
    val status: CommunicationStatus,
    val type: String,
)
