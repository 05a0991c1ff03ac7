/*
 * Pairs an endpoint URL with its integer API version for serialization.
 */
package de.dm.meindm.android.i18n.data

import kotlinx.serialization.Serializable

@Serializable
data class VersionedApi(
    val url: String,
    val apiVersion: Int
)
