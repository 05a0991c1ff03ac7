/*
 * Launches the React Native product detail component and routes its navigation requests to native
 * screens. The props getter chooses what identifies the product: an explicit id first, then a
 * barcode, then the raw parameters string. It is re-evaluated on every read. The companion
 * navigate maps seven component names to Directions actions. The class is open, so subclasses
 * inherit this props logic unless they override it.
 */
package de.dm.meindm.android.reactnative.fragments

import androidx.navigation.NavController
import androidx.navigation.fragment.navArgs

import app.navargs.ProductDetailFragmentArgs

import de.dm.meindm.android.tracking.events.ReactNativePageTrackingEvent

import org.json.JSONObject

open class ProductDetailFragment : ReactFragment(ReactNativePageTrackingEvent.ProductDetailPageEvent) {

    val screenName: String = "ProductDetailLauncher"

    private val navArgs by navArgs<ProductDetailFragmentArgs>()

    override val componentName: String
        get() = screenName

    /**
     * Id beats barcode even when both are set, and a blank value counts as missing. For example,
     * an id of " " with a barcode of "b7" yields {"product":{"barcode":"b7"}}.
     */
    override val initialProps: String
        get() =
            if (navArgs.id?.isNotBlank() == true) {
                // For example, an id of "p1" gives {"product":{"id":"p1"}}.
                JSONObject()
                    .putOpt("product", JSONObject().put("id", navArgs.id))
                    .toString()
            } else if (navArgs.barcode?.isNotBlank() == true) {
                JSONObject()
                    .putOpt("product", JSONObject().put("barcode", navArgs.barcode))
                    .toString()
            } else {
                // When neither id nor barcode is usable, the parameters argument is passed on
                // unchanged.
                navArgs.parameters
            }

    companion object {

        @JvmStatic
        fun navigate(
            navController: NavController,
            reactNativeComponentName: String,
            parameters: String?,
            title: String?
        ) {
            // Null handling differs per target. Overview, image gallery and search result turn a
            // null title into "". Review detail and content container pass a null title through.
            // Storefinder keeps null parameters, and the product detail target drops the title
            // entirely. An unknown name throws IllegalStateException.
            when (reactNativeComponentName) {
                "ProductOverviewLauncher" ->
                    navController.navigate(
                        ProductDetailDirections.productDetailToProductOverviewAction(
                            parameters ?: "{}",
                            title ?: ""
                        )
                    )
                "ReviewImageGallery" ->
                    navController.navigate(
                        ProductDetailDirections.productDetailToReviewImageGalleryAction(
                            parameters ?: "{}",
                            title ?: ""
                        )
                    )
                "ReviewDetailScreen" ->
                    navController.navigate(
                        ProductDetailDirections.productDetailToReviewDetailScreenAction(
                            parameters ?: "{}",
                            title
                        )
                    )
                "Storefinder" ->
                    navController.navigate(
                        ProductDetailDirections.productDetailToStorefinderAction(
                            parameters
                        )
                    )
                "ContentContainer" ->
                    navController.navigate(
                        ProductDetailDirections.productDetailToContentContainerAction(
                            parameters ?: "{}",
                            title
                        )
                    )
                "ProductDetailLauncher" ->
                    navController.navigate(
                        ProductDetailDirections.productOverviewToProductDetailAction(
                            parameters ?: "{}"
                        )
                    )
                "ProductSearchResultLauncher" ->
                    navController.navigate(
                        ProductDetailDirections.productDetailToProductSearchResultAction(
                            parameters ?: "{}",
                            title ?: ""
                        )
                    )
                else ->
                    throw IllegalStateException(
                        "Unhandled navigation target $reactNativeComponentName for ProductDetailLauncher"
                    )
            }
        }
    }
}
