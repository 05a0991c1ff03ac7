/*
 * Shows the "StartScreen" component in a ReactFragment. Its static navigate function is the
 * dispatcher for every route out of the start screen. It maps fourteen target names to navigation
 * actions. Most branches replace null parameters with "{}" and pass returnTarget through
 * unchanged. Some branches drop parameters, returnTarget or both. Any name that is not listed, and
 * a null target, ends in IllegalStateException.
 */
package de.dm.meindm.android.reactnative.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavController
import de.dm.meindm.android.tracking.events.BasicPageTrackingEvent

class StartFragment : ReactFragment(BasicPageTrackingEvent.StartPageEvent) {

    private val screenName: String = "StartScreen"

    override val componentName: String
        get() = screenName

    companion object {

        @JvmStatic
        fun navigate(
            navController: NavController,
            target: String?,
            parameters: String?,
            returnTarget: String?
        ) {
            when (target) {
                "StoreMode" -> {
                    // This action carries no arguments, so both parameters and returnTarget are
                    // ignored.
                    navController.navigate(
                        ActionOnlyNavDirections(R.id.action_startFragment_to_storeModeFragment)
                    )
                }

                "ContentContainer" -> {
                    // A null parameters string becomes "{}", while returnTarget may remain null.
                    val params = parameters ?: "{}"

                    navController.navigate(
                        StartFragmentDirections.actionStartFragmentToContentContainerFragment(
                            parameters = params,
                            returnTarget = returnTarget
                        )
                    )
                }

                "DesignSystem" -> {
                    val params = parameters ?: "{}"

                    // This destination receives no return target.
                    navController.navigate(
                        StartFragmentDirections.actionStartFragmentToDesignSystemFragment(
                            parameters = params
                        )
                    )
                }

                "PurchaseScreen" -> {
                    val params = parameters ?: "{}"

                    navController.navigate(
                        StartFragmentDirections.actionStartFragmentToPurchasesFragment(
                            parameters = params
                        )
                    )
                }

                "OrderHistoryDetails" -> {
                    val params = parameters ?: "{}"

                    navController.navigate(
                        StartFragmentDirections.actionStartFragmentToOrderHistoryDetailFragment(
                            parameters = params,
                            returnTarget = returnTarget
                        )
                    )
                }

                "ProductDetailLauncher" -> {
                    val params = parameters ?: "{}"

                    navController.navigate(
                        StartFragmentDirections.actionStartFragmentToProductDetailFragment(
                            parameters = params
                        )
                    )
                }

                "ProductSearchLauncher" -> {
                    // The search launcher takes no arguments, and anything passed in is dropped.
                    navController.navigate(
                        StartFragmentDirections.actionStartFragmentToProductSearchFragment()
                    )
                }

                "ProductSearchResultLauncher" -> {
                    val params = parameters ?: "{}"

                    navController.navigate(
                        StartFragmentDirections.actionStartFragmentToProductSearchResultFragment(
                            parameters = params,
                            returnTarget = returnTarget
                        )
                    )
                }

                "PredictiveShoppingScreen" -> {
                    // Only the return target is forwarded; parameters are ignored.
                    navController.navigate(
                        StartFragmentDirections.actionStartFragmentToPredictiveShoppingFragment(
                            returnTarget
                        )
                    )
                }

                "ProductOverviewLauncher" -> {
                    val params = parameters ?: "{}"

                    navController.navigate(
                        StartFragmentDirections.actionStartFragmentToProductOverviewFragment(
                            parameters = params,
                            returnTarget = returnTarget
                        )
                    )
                }

                "CategoriesScreen" -> {
                    val params = parameters ?: "{}"

                    // The caller's returnTarget is passed under the name originTarget, and
                    // allCategoriesLink is always set to true from this screen.
                    navController.navigate(
                        StartFragmentDirections.Companion.actionStartFragmentToCategories(
                            originTarget = returnTarget,
                            parameters = params,
                            allCategoriesLink = true
                        )
                    )
                }

                "ProductRecommendations" -> {
                    // This action has no arguments, so the inputs are ignored here.
                    navController.navigate(
                        ActionOnlyNavDirections(R.id.action_startFragment_to_productRecommendationsFragment)
                    )
                }

                "Storefinder" -> {

                    // The raw parameters string, which may be null, is passed as isPickupPossible
                    // without the "{}" default.
                    navController.navigate(
                        StartFragmentDirections.Companion.actionStartFragmentToStorefinder(
                            isPickupPossible = parameters
                        )
                    )
                }

                "CouponDetailsScreen" -> {
                    val params = parameters ?: "{}"

                    navController.navigate(
                        StartFragmentDirections.Companion.actionStartFragmentToCouponDetails(
                            parameters = params,
                            returnTarget = returnTarget
                        )
                    )
                }

                else -> {
                    // Because the when subject is a nullable string, a null target matches no
                    // branch and is reported here.
                    throw IllegalStateException("Unhandled navigation target $target for StartScreen")
                }
            }
        }
    }

}
