/*
 * Serializable status record; absent fields decode to null.
 */
package de.dm.meindm.android.status

import kotlinx.serialization.Serializable

@Serializable
data class DmStatus(
    val malfunctionType: String? = null,
    val message: String? = null,
    val id: String? = null
)
