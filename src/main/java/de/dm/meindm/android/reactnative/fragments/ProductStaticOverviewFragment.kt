/*
 * Hosts the React Native "ProductStaticOverviewLauncher" component and reports its page tracking
 * event. Navigation arguments are read from the fragment's arguments Bundle when viewModel is
 * first accessed. The title and subtitle are each computed once on first read and then cached. The
 * static navigate sends the three supported target names to their native destinations and throws
 * for any other name.
 */
package de.dm.meindm.android.reactnative.fragments

import androidx.navigation.NavArgsLazy
import androidx.navigation.NavController
import de.dm.meindm.android.tracking.events.ReactNativePageTrackingEvent
import app.navargs.ProductStaticOverviewSubtitleProvider
import app.navargs.ProductStaticOverviewTitleProvider
import app.navargs.ProductStaticOverviewViewModel

/**
 * Open for subclassing, but componentName and title are final, so subclasses keep this component
 * and this title source.
 */
open class ProductStaticOverviewFragment : ReactFragment(
    pageTrackingEvent = ReactNativePageTrackingEvent.ProductStaticOverviewPageEvent
) {

    final override val componentName = "ProductStaticOverviewLauncher"

    val viewModel: ProductStaticOverviewViewModel by NavArgsLazy(
        ProductStaticOverviewViewModel::class,
        ProductStaticOverviewArgumentsProvider(this)
    )

    private val titleLazy: Lazy<String> = lazy(ProductStaticOverviewTitleProvider(this))
    final override val title: String
        get() = titleLazy.value
    private val subtitleLazy: Lazy<String> = lazy(ProductStaticOverviewSubtitleProvider(this))
    val subtitle: String?
        get() = subtitleLazy.value

    companion object {

        // Opens the native destination requested by the React Native screen.
        @JvmStatic
        fun navigate(
            navController: NavController,
            reactNativeComponentName: String,
            parameters: String?,
            extras: String?
        ) {
            // Parameters default to "{}" for the product detail and content destinations but pass
            // through as given, possibly null, to the store finder. Only the content destination
            // receives extras.
            when (reactNativeComponentName) {
                "ProductDetailLauncher" ->
                    navController.navigate(ProductStaticOverviewDestinations.ProductDetailDestination(parameters ?: "{}", null, null))
                "ContentContainer" ->
                    navController.navigate(ProductStaticOverviewDestinations.ContentContainerDestination(parameters ?: "{}", extras))
                "Storefinder" ->
                    navController.navigate(ProductStaticOverviewDestinations.StorefinderDestination(parameters, null))
                else ->
                    throw IllegalStateException(
                        "Unhandled navigation target " +
                                "$reactNativeComponentName for ProductStaticOverviewLauncher"
                    )
            }
        }
    }

}
