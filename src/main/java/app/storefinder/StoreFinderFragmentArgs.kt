/*
 * Holds the two optional navigation arguments, dan and cartItems, and rebuilds them from a Bundle,
 * leaving each null when its key is missing.
 */
package app.storefinder

import android.os.Bundle
import androidx.navigation.NavArgs

data class StoreFinderFragmentArgs(val dan: String? = null, val cartItems: String? = null) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): StoreFinderFragmentArgs {
            // The class loader is set before any value is read from the bundle.
            bundle.classLoader = StoreFinderFragmentArgs::class.java.classLoader

            val dan = bundle.getString("dan").takeIf { bundle.containsKey("dan") }
            val cartItems = bundle.getString("cartItems").takeIf { bundle.containsKey("cartItems") }
            return StoreFinderFragmentArgs(dan, cartItems)
        }
    }
}
