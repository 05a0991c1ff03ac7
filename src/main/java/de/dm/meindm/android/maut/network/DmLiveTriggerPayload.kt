package de.dm.meindm.android.maut.network

import kotlinx.serialization.Serializable

/**
 * Payload für [DmLiveTriggerBody].
 *
 * @property showId ID der Show.
 * @property context Kontext der Show.
 * @property title Titel der Show.
 */
@Serializable
data class DmLiveTriggerPayload(
    val showId: String,
    val context: String,
    val title: String
)
