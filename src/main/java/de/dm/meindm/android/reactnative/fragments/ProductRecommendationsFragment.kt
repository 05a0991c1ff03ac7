/*
 * Presents the React Native product recommendations screen and routes its navigation requests to
 * native destinations. The title comes from the navigation arguments, with a string resource as
 * fallback. The companion navigate maps four component names to Directions actions and throws for
 * anything else.
 */
package de.dm.meindm.android.reactnative.fragments

import androidx.navigation.NavController
import androidx.navigation.fragment.navArgs

import app.navargs.ProductRecommendationsFragmentArgs

import de.dm.meindm.android.R
import de.dm.meindm.android.tracking.events.ReactNativePageTrackingEvent

class ProductRecommendationsFragment : ReactFragment(ReactNativePageTrackingEvent.ProductRecommendationsPageEvent) {

    val screenName: String = "ProductRecommendations"

    private val navArgs by navArgs<ProductRecommendationsFragmentArgs>()

    override val componentName: String
        get() = screenName

    /**
     * Re-evaluated on each read. With no title argument it loads the resource through getString,
     * which needs the fragment to be attached to a context.
     */
    override val title: String
        get() = navArgs.title ?: getString(R.string.title_prediction_shopping)

    companion object {

        fun navigate(
            navController: NavController,
            reactNativeComponentName: String,
            parameters: String?,
            title: String?
        ) {
            // Storefinder keeps null parameters and product detail drops the title. Content
            // container forwards a title that may be null. Search result turns a null title into
            // "" and null parameters into "{}".
            when (reactNativeComponentName) {
                "Storefinder" ->
                    navController.navigate(
                        ProductRecommendationsFragmentDirections.toStorefinderAction(
                            parameters
                        )
                    )
                "ContentContainer" ->
                    navController.navigate(
                        ProductRecommendationsFragmentDirections.toContentContainerAction(
                            parameters ?: "{}",
                            title
                        )
                    )
                "ProductDetailLauncher" ->
                    navController.navigate(
                        ProductRecommendationsFragmentDirections.toProductDetailAction(
                            parameters ?: "{}"
                        )
                    )
                "ProductSearchResultLauncher" ->
                    navController.navigate(
                        ProductRecommendationsFragmentDirections.toProductSearchResultAction(
                            parameters ?: "{}",
                            title ?: ""
                        )
                    )
                else -> throw IllegalStateException(
                    "Unhandled navigation target $reactNativeComponentName for ProductRecommendations"
                )
            }
        }
    }
}
