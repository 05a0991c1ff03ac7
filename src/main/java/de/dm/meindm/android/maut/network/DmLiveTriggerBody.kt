package de.dm.meindm.android.maut.network

import kotlinx.serialization.Serializable

/**
 * Body des Live-Triggers.
 *
 * @property customerId Kundennummer.
 * @property payload Payload des Triggers.
 */
@Serializable
data class DmLiveTriggerBody(
    val customerId: String,
    val payload: DmLiveTriggerPayload
)
