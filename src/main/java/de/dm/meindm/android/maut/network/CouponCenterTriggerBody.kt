/*
 * Serializable payload with one customerId string; having no default, decoding requires that
 * field.
 */
package de.dm.meindm.android.maut.network

import kotlinx.serialization.Serializable

@Serializable
data class CouponCenterTriggerBody(
    val customerId: String
)
