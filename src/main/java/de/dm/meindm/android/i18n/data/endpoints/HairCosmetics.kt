/*
 * Wraps one required string, appointment, for kotlinx.serialization to decode and encode.
 */
package de.dm.meindm.android.i18n.data.endpoints

import kotlinx.serialization.Serializable

@Serializable
data class HairCosmetics(
    val appointment: String,
)
