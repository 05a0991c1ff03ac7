/*
 * Extracts the single required couponJson string from a Bundle. It has no default, so fromBundle
 * throws IllegalArgumentException when the key is absent or holds null.
 */
package app.navargs

import android.os.Bundle
import androidx.navigation.NavArgs

data class CouponProductsLauncherFragmentArgs(val couponJson: String) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): CouponProductsLauncherFragmentArgs {
            bundle.classLoader = CouponProductsLauncherFragmentArgs::class.java.classLoader

            val __couponJson: String
            // Both failure paths throw before construction, so every returned instance carries a
            // non-null string, and the two messages tell a missing key from a null value.
            if (bundle.containsKey("couponJson")) {
                val couponJsonArg = bundle.getString("couponJson")
                if (couponJsonArg == null) {
                    throw IllegalArgumentException("Argument \"couponJson\" is marked as non-null but was passed a null value.")
                } else {
                    __couponJson = couponJsonArg
                }
            } else {
                throw IllegalArgumentException("Required argument \"couponJson\" is missing and does not have an android:defaultValue")
            }
            return CouponProductsLauncherFragmentArgs(__couponJson)
        }
    }
}
