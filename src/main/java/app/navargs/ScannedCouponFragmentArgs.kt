/*
 * Rebuilds scanned coupon arguments from a Bundle: scannerInput is required and has no default,
 * while parameters falls back to "{}". Because scannerInput is checked first, a bundle that lacks
 * it fails before parameters is looked at.
 */
package app.navargs

import android.os.Bundle
import androidx.navigation.NavArgs

data class ScannedCouponFragmentArgs(
    val scannerInput: String,
    val parameters: String = "{}",
) : NavArgs {

    companion object {

        /**
         * Returns an instance of the enclosing class from a Bundle.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): ScannedCouponFragmentArgs {
            bundle.classLoader = ScannedCouponFragmentArgs::class.java.classLoader
            val __scannerInput: String
            // A missing key and a null value throw different messages, so callers can tell an
            // omitted argument from one passed as null.
            if (bundle.containsKey("scannerInput")) {
                val input = bundle.getString("scannerInput")
                if (input == null) {
                    throw IllegalArgumentException("Argument \"scannerInput\" is marked as non-null but was passed a null value.")
                } else {
                    __scannerInput = input
                }
            } else {
                throw IllegalArgumentException("Required argument \"scannerInput\" is missing and does not have an android:defaultValue")
            }

            val __parameters: String
            // As with scannerInput, an explicit null throws, but here an absent key is accepted
            // and replaced by "{}".
            if (bundle.containsKey("parameters")) {
                __parameters = bundle.getString("parameters")
                    ?: throw IllegalArgumentException("Argument \"parameters\" is marked as non-null but was passed a null value.")
            } else {
                __parameters = "{}"
            }
            return ScannedCouponFragmentArgs(__scannerInput, __parameters)
        }
    }
}
