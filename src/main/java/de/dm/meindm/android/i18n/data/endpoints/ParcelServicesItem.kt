/*
 * One element of the parcelServices list, holding two required strings.
 */
package de.dm.meindm.android.i18n.data.endpoints

import kotlinx.serialization.Serializable

@Serializable
data class ParcelServicesItem(
    val trackingLink: String,
    val name: String
)
