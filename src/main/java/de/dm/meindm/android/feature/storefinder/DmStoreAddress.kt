/*
 * Serializable store address whose fields all default to null, so missing keys still decode.
 */
package de.dm.meindm.android.feature.storefinder

import kotlinx.serialization.Serializable

@Serializable
data class DmStoreAddress(
    val name: String? = null,
    val street: String? = null,
    val streetAdditional: String? = null,
    val zip: String? = null,
    val city: String? = null,
    val district: String? = null
)
