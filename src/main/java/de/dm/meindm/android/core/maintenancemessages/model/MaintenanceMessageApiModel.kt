/*
 * Serializable maintenance notice; every field defaults to null, so JSON missing any key still
 * decodes.
 */
package de.dm.meindm.android.core.maintenancemessages.model

import kotlinx.serialization.Serializable

@Serializable
data class MaintenanceMessageApiModel(
    val malfunctionType: String? =  null,
    val message: String? = null,
    val id: String? = null
)
