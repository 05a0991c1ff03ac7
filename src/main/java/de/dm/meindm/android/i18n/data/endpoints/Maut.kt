/*
 * Serializable holder of three required strings, so decoding fails if any key is missing.
 */
package de.dm.meindm.android.i18n.data.endpoints

import kotlinx.serialization.Serializable

@Serializable
data class Maut(
    val qr: String,
    val loginCouponsTrigger: String,
    val liveShoppingCouponsTrigger: String
)
