/*
 * Reads the overview's single navigation argument from a Bundle, falling back to NOT_ACTIVATED.
 */
package couponoverview

import android.os.Bundle
import androidx.navigation.NavArgs
import de.dm.meindm.android.couponing.ui.list.CouponListMode

/** The coupon overview's argument (coupon_navigation): the list tab it opens on. */
data class CouponOverviewFragmentArgs(
    val couponListMode: CouponListMode = CouponListMode.NOT_ACTIVATED,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CouponOverviewFragmentArgs {
            bundle.classLoader = CouponOverviewFragmentArgs::class.java.classLoader
            // The untyped get is cast with as?, so a missing key and a value of another type both
            // yield NOT_ACTIVATED instead of throwing.
            @Suppress("DEPRECATION")
            return CouponOverviewFragmentArgs(bundle.get("couponListMode") as? CouponListMode ?: CouponListMode.NOT_ACTIVATED)
        }
    }
}
