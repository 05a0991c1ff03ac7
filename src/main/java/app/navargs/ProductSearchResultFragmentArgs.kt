/*
 * Holds the query, title and parameters navigation arguments for a search result screen, with
 * fromBundle rebuilding them from a Bundle. query and title default to null, and parameters
 * defaults to "{}".
 */
package app.navargs

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class ProductSearchResultFragmentArgs(
    val query: String? = null,
    val title: String? = null,
    val parameters: String = "{}"
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProductSearchResultFragmentArgs {
            bundle.classLoader = ProductSearchResultFragmentArgs::class.java.classLoader

            // Values are passed by position in the declared order query, title, parameters, so
            // reordering the constructor means updating this call to match.
            return ProductSearchResultFragmentArgs(
                if (bundle.containsKey("query")) bundle.getString("query") else null,
                if (bundle.containsKey("title")) bundle.getString("title") else null,
                if (bundle.containsKey("parameters")) bundle.getString("parameters") ?: throw IllegalArgumentException("Argument \"parameters\" is marked as non-null but was passed a null value.") else "{}"
            )
        }
    }

}
