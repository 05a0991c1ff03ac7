/*
 * Serializable configuration model holding a single required ebon endpoint string.
 */
package de.dm.meindm.android.core.appconfiguration.model.endpoints

import kotlinx.serialization.Serializable

@Serializable
data class Ebon(
    val ebon: String,
)
