/*
 * Serializable login response whose status is a plain String rather than the MautStatus enum.
 */
package de.dm.meindm.android.maut.network

import kotlinx.serialization.Serializable

@Serializable
data class MautLoginResponse(
    val status: String,
)
