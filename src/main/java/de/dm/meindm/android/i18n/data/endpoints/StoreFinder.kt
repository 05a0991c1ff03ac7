/*
 * Holds four strings for kotlinx.serialization, all required; decoding fails if any is missing.
 */
package de.dm.meindm.android.i18n.data.endpoints

import kotlinx.serialization.Serializable

@Serializable
data class StoreFinder(
    val cartSummary: String,
    val storeAvailability: String,
    val storeFinder: String,
    val selectedStoreKey: String
)
