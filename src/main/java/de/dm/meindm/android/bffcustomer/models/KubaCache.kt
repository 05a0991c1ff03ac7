/*
 * Serializable entry with a required name and a nullable lastModified string that has no default
 * value.
 */
package de.dm.meindm.android.bffcustomer.models

import kotlinx.serialization.Serializable

@Serializable
data class KubaCache(
    val lastModified: String?,
    val name: String
)
