/*
 * Pairs a parcel service name with its tracking link; both keys are required.
 */
package de.dm.meindm.android.core.appconfiguration.model.endpoints

import kotlinx.serialization.Serializable

@Serializable
data class ParcelServicesItem(
    val trackingLink: String,
    val name: String
)
