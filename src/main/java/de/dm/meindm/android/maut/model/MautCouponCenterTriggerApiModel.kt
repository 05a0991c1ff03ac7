/*
 * Serializable MainStatus plus a communications list, which defaults to empty, so decoding
 * tolerates the field's absence.
 */
package de.dm.meindm.android.maut.model

import kotlinx.serialization.Serializable

@Serializable
data class MautCouponCenterTriggerApiModel(
    val status: MainStatus,
    val communications: ArrayList<MautCouponCenterTriggerCommunication> = arrayListOf(),
)
