/*
 * Serializable request body that pairs a customer identification and caching settings with a
 * feature flag and a cart, which may be left out.
 */
package de.dm.meindm.android.bffcustomer.models

import kotlinx.serialization.Serializable

@Serializable
data class BffCustomerRequest(
    val identification: CustomerIdentification,
    val cart: Cart? = null,
    val fennetecFeatureEnabled: Boolean,
    val caching: RequestCaching,
)
