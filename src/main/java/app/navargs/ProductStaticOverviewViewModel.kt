/*
 * Rebuilds these three arguments from a Bundle via fromBundle, which checks each key with
 * containsKey first, so an absent key keeps the constructor default rather than reading as null.
 */
package app.navargs

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * ProductStaticOverviewFragment's arguments: parameters defaults to "{}" when missing; title and
 * subtitle stay null.
 */
data class ProductStaticOverviewViewModel(
    val parameters: String = "{}",
    val title: String? = null,
    val subtitle: String? = null
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProductStaticOverviewViewModel {
            bundle.classLoader = ProductStaticOverviewViewModel::class.java.classLoader
            // A "parameters" key present with a null value throws IllegalArgumentException;
            // "title" and "subtitle" pass through as null either way.
            return ProductStaticOverviewViewModel(
                if (bundle.containsKey("parameters")) bundle.getString("parameters") ?: throw IllegalArgumentException("Argument \"parameters\" is marked as non-null but was passed a null value.") else "{}",
                if (bundle.containsKey("title")) bundle.getString("title") else null,
                if (bundle.containsKey("subtitle")) bundle.getString("subtitle") else null
            )
        }
    }
}
