/*
 * Serializable response carrying a single status as a free-form string, not a MautStatus enum
 * value.
 */
package de.dm.meindm.android.maut.network

import kotlinx.serialization.Serializable

@Serializable
data class MautDmLiveResponse(
    val status: String,
)
