/*
 * Wraps one required string, serialized under the key coupons by kotlinx.serialization.
 */
package de.dm.meindm.android.i18n.data.endpoints

import kotlinx.serialization.Serializable

@Serializable
data class Coupons(
    val coupons: String
)
