/*
 * Hosts "ProductSearchResultLauncher", taking its initial props from typed navigation args instead
 * of the base class's "parameters" bundle key, and sets no action bar title. The static navigate
 * function maps a target component name from React Native to one of four navigation actions, and
 * any other name throws.
 */
package de.dm.meindm.android.reactnative.fragments

import androidx.navigation.NavController
import androidx.navigation.fragment.navArgs
import app.navargs.ProductSearchResultFragmentArgs
import de.dm.meindm.android.tracking.events.ReactNativePageTrackingEvent

class ProductSearchResultFragment : ReactFragment(ReactNativePageTrackingEvent.ProductSearchResultPageEvent) {
    private val args: ProductSearchResultFragmentArgs by navArgs()

    /**
     * lazy reads the args once, and every later access returns the cached string.
     */
    private val initialPropsFromArgs: String by lazy { args.parameters }

    override val initialProps: String get() = initialPropsFromArgs

    override val componentName get() = "ProductSearchResultLauncher"
    /**
     * A null title makes the base onStart leave the action bar title as it already is.
     */
    override val title: String? get() = null

    // --- Navigation

    companion object {

        @JvmStatic
        fun navigate(
            navController: NavController,
            reactNativeComponentName: String,
            parameters: String?,
            title: String?
        ) {
            // For example, "ProductDetailLauncher" with null parameters navigates with "{}" and no
            // title, while "Storefinder" forwards parameters unchanged, so a null there stays
            // null. Names outside the four cases throw IllegalStateException.
            when (reactNativeComponentName) {
                "ProductDetailLauncher" -> navController.navigate(
                    ProductSearchResultFragmentDirections.toProductDetailAction(
                        parameters = parameters ?: "{}"
                    )
                )

                "CouponDetailsScreen" -> navController.navigate(
                    ProductSearchResultFragmentDirections.toCouponDetailsAction(
                        parameters = parameters ?: "{}",
                        title = title
                    )
                )

                "ContentContainer" -> navController.navigate(
                    ProductSearchResultFragmentDirections.toContentContainerAction(
                        parameters = parameters ?: "{}",
                        title = title
                    )
                )

                "Storefinder" -> navController.navigate(
                    ProductSearchResultFragmentDirections.toStorefinderAction(
                        parameters = parameters
                    )
                )

                else -> throw IllegalStateException("Unhandled navigation target $reactNativeComponentName for ProductSearchResultLauncher")
            }
        }
    }
}
