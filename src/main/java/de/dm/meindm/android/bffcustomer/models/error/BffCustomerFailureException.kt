/*
 * Serializable data class, not a Throwable, holding a status code, the failing service and a
 * description.
 */
package de.dm.meindm.android.bffcustomer.models.error

import failure.BffCustomerFailureService
import kotlinx.serialization.Serializable

@Serializable
data class BffCustomerFailureException(
    val statusCode: Int,
    val service: BffCustomerFailureService,
    val description: String,
)
