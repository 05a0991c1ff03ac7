/*
 * Rebuilds product detail arguments from a Bundle: parameters defaults to "{}", while id and
 * barcode default to null.
 */
package app.navargs

import android.os.Bundle
import androidx.navigation.NavArgs

data class ProductDetailFragmentArgs(
    val parameters: String = "{}",
    val id: String? = null,
    val barcode: String? = null
) : NavArgs {

    companion object {

        /**
         * Returns an instance of the enclosing class from a Bundle.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProductDetailFragmentArgs {
            bundle.classLoader = ProductDetailFragmentArgs::class.java.classLoader
            val __parameters: String

            // Only a missing key yields "{}"; a key mapped to null throws IllegalArgumentException
            // because parameters is declared non-null.
            if (bundle.containsKey("parameters")) {
                __parameters = bundle.getString("parameters")
                    ?: throw IllegalArgumentException("Argument \"parameters\" is marked as non-null but was passed a null value.")
            } else {
                __parameters = "{}"
            }

            // The id and barcode values are read independently, so both, either or neither may be
            // set, and nothing here checks which one identifies the product.
            return ProductDetailFragmentArgs(
                __parameters,
                if (bundle.containsKey("id")) bundle.getString("id") else null,
                if (bundle.containsKey("barcode")) bundle.getString("barcode") else null
            )
        }
    }
}
