/*
 * Opens the React Native product overview launcher and routes its navigation requests to native
 * screens. Unlike most sibling fragments, both the initial props and the title come from outside
 * helpers, ProductOverviewJsonSupplier and OverviewTitleResolver, and each helper is handed the
 * fragment. The public args property exposes the otherwise private navigation arguments. The
 * companion navigate maps four component names to Directions actions.
 */
package de.dm.meindm.android.reactnative.fragments

import androidx.navigation.NavController
import androidx.navigation.fragment.navArgs

import app.navargs.OverviewTitleResolver
import app.navargs.ProductOverviewFragmentArgs
import app.navargs.ProductOverviewJsonSupplier

import de.dm.meindm.android.tracking.events.ReactNativePageTrackingEvent

open class ProductOverviewFragment : ReactFragment(ReactNativePageTrackingEvent.ProductOverviewPageEvent) {

    val screenName: String = "ProductOverviewLauncher"

    private val navArgs by navArgs<ProductOverviewFragmentArgs>()

    /**
     * Computed once on first read and then cached, so a later change to the arguments is not
     * reflected here.
     */
    override val initialProps: String by lazy(ProductOverviewJsonSupplier(this))

    override val componentName: String
        get() = screenName

    /**
     * Also lazy, so the resolver runs at most once per fragment instance.
     */
    override val title: String by lazy(OverviewTitleResolver(this))

    companion object {

        @JvmStatic
        fun navigate(
            navController: NavController,
            reactNativeComponentName: String,
            parameters: String?,
            title: String?
        ) {
            // Storefinder keeps null parameters and product detail drops the title. Coupon details
            // and content container forward a title that may be null. Any other name throws.
            when (reactNativeComponentName) {
                "CouponDetailsScreen" ->
                    navController.navigate(
                        ProductOverviewFragmentDirections.toCouponDetailsAction(
                            parameters ?: "{}",
                            title
                        )
                    )
                "Storefinder" ->
                    navController.navigate(
                        ProductOverviewFragmentDirections.toStorefinderAction(
                            parameters
                        )
                    )
                "ContentContainer" ->
                    navController.navigate(
                        ProductOverviewFragmentDirections.toContentContainerAction(
                            parameters ?: "{}",
                            title
                        )
                    )
                "ProductDetailLauncher" ->
                    navController.navigate(
                        ProductOverviewFragmentDirections.toProductDetailAction(
                            parameters ?: "{}"
                        )
                    )
                else -> throw IllegalStateException(
                    "Unhandled navigation target $reactNativeComponentName for ProductOverviewLauncher"
                )
            }
        }
    }

    val args: ProductOverviewFragmentArgs
        get() = navArgs
}
