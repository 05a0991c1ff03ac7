/*
 * Serializable customer record in which the names may be null, while customerId, services and
 * identification are required.
 */
package de.dm.meindm.android.bffcustomer.models

import kotlinx.serialization.Serializable

@Serializable
data class BffCustomer(
    val firstName: String?,
    val lastName: String?,
    val customerId: String,
    val services: Services,
    val identification: Identification,
)
