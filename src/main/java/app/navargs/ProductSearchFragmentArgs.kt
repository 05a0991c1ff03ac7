/*
 * Wraps the parameters and title navigation arguments of a product search screen and restores them
 * from a Bundle with fromBundle.
 */
package app.navargs

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class ProductSearchFragmentArgs(
    val parameters: String = "{}",
    val title: String? = null
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProductSearchFragmentArgs {
            bundle.classLoader = ProductSearchFragmentArgs::class.java.classLoader

            // An absent "parameters" key falls back to "{}", but a key present with a null value
            // throws IllegalArgumentException.
            return ProductSearchFragmentArgs(
                if (bundle.containsKey("parameters")) bundle.getString("parameters") ?: throw IllegalArgumentException("Argument \"parameters\" is marked as non-null but was passed a null value.") else "{}",
                if (bundle.containsKey("title")) bundle.getString("title") else null
            )
        }
    }

}
