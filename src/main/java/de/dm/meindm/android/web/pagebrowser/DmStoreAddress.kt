/*
 * Serializable store postal address; every field is optional and defaults to null, so input with
 * missing keys still decodes.
 */
package de.dm.meindm.android.web.pagebrowser

import kotlinx.serialization.Serializable

@Serializable
internal data class DmStoreAddress(
    val name: String? = null,
    val street: String? = null,
    val streetAdditional: String? = null,
    val zip: String? = null,
    val city: String? = null,
    val district: String? = null,
)
