/*
 * Serializable pair of an endpoint URL and API version; decoding fails unless both keys are
 * present.
 */
package de.dm.meindm.android.core.appconfiguration.model

import kotlinx.serialization.Serializable

@Serializable
data class VersionedApi(
    val url: String,
    val apiVersion: Int,
)
