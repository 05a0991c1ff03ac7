/*
 * Serializable customer identification in which only uniqueAppId is required, since
 * deprecatedToken and expiration default to null.
 */
package de.dm.meindm.android.bffcustomer.models

import kotlinx.serialization.Serializable

@Serializable
data class CustomerIdentification(
    val uniqueAppId: String,
    val deprecatedToken: String? = null,
    val expiration: String? = null
)
