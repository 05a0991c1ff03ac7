/*
 * Reads the "280x430" image entry into small, which is null when missing.
 */
package de.dm.meindm.android.couponing.net

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
data class CouponImages(
    @SerialName("280x430") val small: UrlRemote? = null,
)
