/*
 * Rebuilds the coupon center's two boolean navigation flags from a Bundle. Each flag falls back to
 * false when its key is absent, which matches the constructor defaults.
 */
package app.navargs

import android.os.Bundle
import androidx.navigation.NavArgs

data class CouponCenterFragmentArgs(val activatedCoupons: Boolean = false, val refresh: Boolean = false) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CouponCenterFragmentArgs {
            // Assigned before any read so that the Bundle uses this class's loader when it
            // unparcels its contents.
            bundle.classLoader = CouponCenterFragmentArgs::class.java.classLoader
            return CouponCenterFragmentArgs(
                activatedCoupons = if (bundle.containsKey("activatedCoupons"))
                    bundle.getBoolean("activatedCoupons")
                else
                    false,
                refresh = if (bundle.containsKey("refresh"))
                    bundle.getBoolean("refresh")
                else
                    false
            )
        }
    }
}
