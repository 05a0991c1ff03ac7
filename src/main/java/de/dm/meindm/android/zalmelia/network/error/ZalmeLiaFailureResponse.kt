/*
 * Serializable error body: decoding needs a description, and details falls back to null when
 * absent.
 */
package de.dm.meindm.android.zalmelia.network.error

import kotlinx.serialization.Serializable

@Serializable
data class ZalmeLiaFailureResponse(
    val description: String,
    val details: String? = null
)
