/*
 * Three strings are required, while parcelServices becomes an empty list when its key is absent.
 */
package de.dm.meindm.android.i18n.data.endpoints

import kotlinx.serialization.Serializable

@Serializable
data class OrderHistory(
    val file: String,
    val parcelServices: List<ParcelServicesItem> = emptyList(),
    val orders: String,
    val cancel: String
)
