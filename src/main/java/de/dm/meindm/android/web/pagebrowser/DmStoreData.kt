/*
 * Serializable store record holding number, nested address and phone, each optional with null
 * default.
 */
package de.dm.meindm.android.web.pagebrowser

import kotlinx.serialization.Serializable

@Serializable
internal data class DmStoreData(
    val storeNumber: String? = null,
    val address: DmStoreAddress? = null,
    val phone: String? = null,
)
