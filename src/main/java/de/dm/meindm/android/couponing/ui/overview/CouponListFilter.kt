package de.dm.meindm.android.couponing.ui.overview

import de.dm.meindm.android.couponing.data.CouponEntity
import de.dm.meindm.android.couponing.data.RedemptionChannelType
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The coupon lists' filter that FilterDialogFragment sets: the redemption channel to show (null:
 * all). One instance, from the DI container.
 */
class CouponListFilter {
    val redemptionChannel = MutableStateFlow<RedemptionChannelType?>(null)

    /** A coupon that is redeemable both ways, or names no channel (PAYBACK), passes any filter. */
    fun matches(coupon: CouponEntity): Boolean {
        val wanted = redemptionChannel.value ?: return true
        val channel = coupon.dmCouponEntity?.redemptionChannel ?: return true
        return when (RedemptionChannelType.fromValue(channel)) {
            wanted, RedemptionChannelType.ONLINE_UND_FILIALE, RedemptionChannelType.INVALID -> true
            else -> false
        }
    }
}
