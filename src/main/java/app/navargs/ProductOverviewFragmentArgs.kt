/*
 * Holds the four navigation arguments of a product overview screen and rebuilds them from a Bundle
 * in fromBundle. parameters is a non-null string that defaults to "{}", while title, categoryId
 * and query stay null when their keys are absent.
 */
package app.navargs

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class ProductOverviewFragmentArgs(
    val parameters: String = "{}",
    val title: String? = null,
    val categoryId: String? = null,
    val query: String? = null
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProductOverviewFragmentArgs {
            // Sets the bundle's class loader before any value is read, so unparcelling resolves
            // classes with this class's loader.
            bundle.classLoader = ProductOverviewFragmentArgs::class.java.classLoader

            return ProductOverviewFragmentArgs(
                if (bundle.containsKey("parameters")) bundle.getString("parameters") ?: throw IllegalArgumentException("Argument \"parameters\" is marked as non-null but was passed a null value.") else "{}",
                if (bundle.containsKey("title")) bundle.getString("title") else null,
                if (bundle.containsKey("categoryId")) bundle.getString("categoryId") else null,
                if (bundle.containsKey("query")) bundle.getString("query") else null
            )
        }
    }
}
