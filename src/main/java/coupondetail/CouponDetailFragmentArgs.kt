package coupondetail

import android.os.Bundle
import androidx.navigation.NavArgs

/** The coupon detail screen's arguments (coupon_navigation): the coupon by its id or its external id (coupon code). */
data class CouponDetailFragmentArgs(
    val couponId: String? = null,
    val externalCouponId: String? = null,
    val isDeeplink: Boolean = false,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CouponDetailFragmentArgs {
            bundle.classLoader = CouponDetailFragmentArgs::class.java.classLoader
            return CouponDetailFragmentArgs(
                bundle.getString("couponId"),
                bundle.getString("externalCouponId"),
                bundle.getBoolean("isDeeplink", false),
            )
        }
    }
}
