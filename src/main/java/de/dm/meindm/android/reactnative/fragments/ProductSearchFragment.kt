/*
 * Hosts the React Native component "ProductSearchLauncher" through the ReactFragment base class
 * and records page views with the product search tracking event. The title comes from the typed
 * navigation args. The static navigate function lets a React Native navigation request move on to
 * the search result screen.
 */
package de.dm.meindm.android.reactnative.fragments

import androidx.navigation.NavController
import androidx.navigation.fragment.navArgs
import app.navargs.ProductSearchFragmentArgs
import de.dm.meindm.android.R
import de.dm.meindm.android.tracking.events.ReactNativePageTrackingEvent

class ProductSearchFragment : ReactFragment(ReactNativePageTrackingEvent.ProductSearchPageEvent) {
    private val args: ProductSearchFragmentArgs by navArgs()

    override val componentName get() = "ProductSearchLauncher"

    /**
     * A null title from the navigation args falls back to a string resource, so this override
     * never returns null.
     */
    override val title: String get() = args.title ?: resources.getString(2132083401)

    // --- Navigation

    companion object {
        @JvmStatic
        fun navigate(
            navController: NavController,
            reactNativeComponentName: String,
            parameters: String?,
            title: String?
        ) {
            // Only "ProductSearchResultLauncher" is routed, with null parameters sent as "{}". Any
            // other name throws IllegalStateException.
            when (reactNativeComponentName) {
                "ProductSearchResultLauncher" -> navController.navigate(
                    ProductSearchFragmentDirections.toProductSearchResultAction(
                        parameters = parameters ?: "{}",
                        title = title
                    )
                )

                else -> throw IllegalStateException("Unhandled navigation target $reactNativeComponentName for ProductSearchLauncher")
            }
        }
    }
}
