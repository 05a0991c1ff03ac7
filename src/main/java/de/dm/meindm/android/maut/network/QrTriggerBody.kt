/*
 * Serializable payload pairing a trigger id with a customer id.
 */
package de.dm.meindm.android.maut.network

import kotlinx.serialization.Serializable

@Serializable
data class QrTriggerBody(
    val triggerId: String,
    val customerId: String,
)
