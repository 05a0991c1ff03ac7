/*
 * Serializable store entry nesting an AddressApiModel and a LocationApiModel; every field is
 * required.
 */
package de.dm.meindm.android.zalmelia.config.network.model

import kotlinx.serialization.Serializable

@Serializable
internal data class StoreApiModel(
    val storeId: String,
    val address: AddressApiModel,
    val location: LocationApiModel,
)
