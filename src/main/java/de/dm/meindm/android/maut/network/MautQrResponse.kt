/*
 * Serializable response whose status and trigger fields are typed with the MautStatus and
 * MautTriggerType enums.
 */
package de.dm.meindm.android.maut.network

import kotlinx.serialization.Serializable

@Serializable
data class MautQrResponse(
    val status: MautStatus,
    val triggerType: MautTriggerType,
)
