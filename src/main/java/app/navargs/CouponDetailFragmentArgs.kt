/*
 * Reads coupon detail navigation arguments from a Bundle: a non-null parameters string that
 * defaults to "{}" when missing, and an optional title.
 */
package app.navargs

import android.os.Bundle
import androidx.navigation.NavArgs

data class CouponDetailFragmentArgs(
    val parameters: String = "{}",
    val title: String? = null
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): CouponDetailFragmentArgs {
            bundle.classLoader = CouponDetailFragmentArgs::class.java.classLoader
            val __parameters: String

            // A present key holding null is rejected, not defaulted, because parameters is
            // non-null; only an absent key yields "{}".
            if (bundle.containsKey("parameters")) {
                __parameters = bundle.getString("parameters")
                    ?: throw IllegalArgumentException("Argument \"parameters\" is marked as non-null but was passed a null value.")
            } else {
                __parameters = "{}"
            }

            return CouponDetailFragmentArgs(
                __parameters,
                if (bundle.containsKey("title")) bundle.getString("title") else null
            )
        }
    }
}
