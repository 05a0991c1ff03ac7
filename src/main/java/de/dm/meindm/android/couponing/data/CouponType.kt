/*
 * Enum of the two coupon kinds, serializable and kept intact by @Keep through code shrinking.
 */
package de.dm.meindm.android.couponing.data

import androidx.annotation.Keep

import kotlinx.serialization.Serializable

@Keep
@Serializable
public enum class CouponType {
    DM,
    PAYBACK,
}
