/*
 * Binds a ReactFragment to the CouponProductsLauncher component name and passes the couponJson
 * navigation argument straight through as its initial props. It also maps the screen's navigation
 * requests to graph actions.
 */
package de.dm.meindm.android.reactnative.fragments

import de.dm.meindm.android.tracking.events.ReactNativePageTrackingEvent
import app.navargs.CouponProductsLauncherFragmentArgs
import androidx.navigation.NavController
import androidx.navigation.fragment.navArgs

class CouponProductsLauncherFragment : ReactFragment(ReactNativePageTrackingEvent.CouponProductsLauncherPageEvent) {
    val screenName: String? get() = null
    override val componentName: String get() = "CouponProductsLauncher"
    /**
     * Read on each access through navArgs, which resolve from the fragment's arguments, so this is
     * only valid once arguments are attached.
     */
    override val initialProps: String get() = navArgs.couponJson
    private val navArgs: CouponProductsLauncherFragmentArgs by navArgs()

    companion object {
        // Static so Java callers can reach it without an instance.
        @JvmStatic
        fun navigate(
            navController: NavController,
            reactNativeComponentName: String,
            parameters: String?,
            queryParameters: String?,
        ) {
            // ProductDetailLauncher and ContentContainer get parameters defaulted to "{}", and
            // ContentContainer receives queryParameters as given, possibly null. Storefinder gets
            // parameters unchanged, possibly null. Unlisted names throw IllegalStateException.
            when (reactNativeComponentName) {
                "ProductDetailLauncher" -> navController.navigate(
                    ActionCouponProductLauncherFragmentDirections.actionCouponProductLauncherFragmentToProductDetailFragment(
                        /* parameters = */ parameters ?: "{}",
                    )
                )
                "ContentContainer" -> navController.navigate(
                    ActionCouponProductLauncherFragmentDirections.actionCouponProductLauncherFragmentToContentContainerFragment(
                        /* parameters = */ parameters ?: "{}",
                        /* queryParameters = */ queryParameters,
                    )
                )
                "Storefinder" -> navController.navigate(
                    ActionCouponProductLauncherFragmentDirections.actionCouponProductLauncherFragmentToStorefinder(
                        /* parameters = */ parameters,
                    )
                )
                else -> throw IllegalStateException("Unhandled navigation target $reactNativeComponentName for ProductOverviewLauncher")
            }
        }
    }
}
