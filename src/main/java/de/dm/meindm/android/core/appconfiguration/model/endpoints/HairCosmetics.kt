/*
 * Serializable holder for one required appointment string; decoding fails if it is missing.
 */
package de.dm.meindm.android.core.appconfiguration.model.endpoints

import kotlinx.serialization.Serializable

@Serializable
data class HairCosmetics(
    val appointment: String
)
