/*
 * Binds a ReactFragment to the CategoriesScreen component name and the categories page tracking
 * event. It also turns the component name of a navigation request into an action from the
 * categories fragment. The caller passes the raw parameters and query parameters strings, and
 * navigate fills in defaults and picks the action, so reaching a new screen from categories needs
 * a new branch here.
 */
package de.dm.meindm.android.reactnative.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavController
import de.dm.meindm.android.R
import de.dm.meindm.android.tracking.events.BasicPageTrackingEvent

class CategoriesFragment : ReactFragment(BasicPageTrackingEvent.CategoriesPageEvent) {
    override val componentName get() = "CategoriesScreen"

    companion object {
        /**
         * Exposed as a static method so Java callers can call CategoriesFragment.navigate
         * directly.
         */
        @JvmStatic
        fun navigate(
            navController: NavController,
            reactNativeComponentName: String,
            parameters: String?,
            queryParameters: String?,
        ) {
            // Targets that take arguments get parameters defaulted to "{}" and queryParameters
            // defaulted to an empty string, so a request with both null yields ("{}", "").
            // CategoriesScreen opens another categories screen with the new arguments.
            // ProductSearchLauncher, ProductRecommendations and Storefinder pass no arguments, and
            // ProductRecommendations uses an ActionOnlyNavDirections built from a resource id. Any
            // unlisted name throws IllegalStateException.
            when (reactNativeComponentName) {
                "ProductOverviewLauncher" -> navController.navigate(
                    ActionCategoriesFragmentDirections.actionCategoriesFragmentToProductOverviewFragment(
                        /* parameters = */ parameters ?: "{}",
                        /* queryParameters = */ queryParameters ?: "",
                    )
                )
                "ProductSearchLauncher" -> navController.navigate(
                    ActionCategoriesFragmentDirections.actionCategoriesFragmentToProductSearchFragment()
                )
                "ProductRecommendations" -> navController.navigate(
                    ActionOnlyNavDirections(R.id.action_categoriesFragment_to_ProductRecommendations)
                )
                "Storefinder" -> navController.navigate(
                    ActionCategoriesFragmentDirections.actionCategoriesFragmentToStorefinder()
                )
                "CategoriesScreen" -> navController.navigate(
                    ActionCategoriesFragmentDirections.actionCategoriesFragmentToCategories(
                        /* parameters = */ parameters ?: "{}",
                        /* queryParameters = */ queryParameters ?: "",
                    )
                )
                "ContentContainer" -> navController.navigate(
                    ActionCategoriesFragmentDirections.actionCategoriesFragmentToContentContainerFragment(
                        /* parameters = */ parameters ?: "{}",
                        /* queryParameters = */ queryParameters ?: "",
                    )
                )
                "ProductSearchResultLauncher" -> navController.navigate(
                    ActionCategoriesFragmentDirections.actionCategoriesFragmentToProductSearchResultFragment(
                        /* parameters = */ parameters ?: "{}",
                        /* queryParameters = */ queryParameters ?: "",
                    )
                )
                else -> throw IllegalStateException("Unhandled navigation target $reactNativeComponentName for CategoriesScreen")
            }
        }
    }
}
