/*
 * Serializable store record with an id, phone and nested DmStoreAddress, all optional.
 */
package de.dm.meindm.android.feature.storefinder

import kotlinx.serialization.Serializable

@Serializable
data class DmStoreData(
    val storeId: String? = null,
    val address: DmStoreAddress? = null,
    val phone: String? = null
)
