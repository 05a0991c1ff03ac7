/*
 * Serializable coordinate pair; both doubles are required because neither has a default value.
 */
package de.dm.meindm.android.zalmelia.config.network.model

import kotlinx.serialization.Serializable

@Serializable
data class LocationApiModel(
    val latitude: Double,
    val longitude: Double,
)
