/*
 * Serializable address; only streetAdditional may be missing from the input, and it then decodes
 * as null.
 */
package de.dm.meindm.android.zalmelia.config.network.model

import kotlinx.serialization.Serializable

@Serializable
internal data class AddressApiModel(
    val street: String,
    val streetAdditional: String? = null,
    val zip: String,
    val city: String,
)
