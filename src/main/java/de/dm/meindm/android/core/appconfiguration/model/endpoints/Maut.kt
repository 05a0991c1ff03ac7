package de.dm.meindm.android.core.appconfiguration.model.endpoints

import kotlinx.serialization.Serializable

/**
 * Neither trigger has a default, so both keys must be present.
 */
@Serializable
data class Maut(
    val liveShoppingCouponsTrigger: String,
    val appFocusTrigger: String,
    /** MautActivity's QR coupon trigger; optional, so configurations without it still load. */
    val qr: String? = null,
)
