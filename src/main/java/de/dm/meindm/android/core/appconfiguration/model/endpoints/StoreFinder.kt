/*
 * Holds four required store finder strings; a missing key makes decoding throw a
 * SerializationException.
 */
package de.dm.meindm.android.core.appconfiguration.model.endpoints

import kotlinx.serialization.Serializable

@Serializable
data class StoreFinder(
    val cartSummary: String,
    val storeAvailability: String,
    val storeFinder: String,
    val selectedStoreKey: String,
)
