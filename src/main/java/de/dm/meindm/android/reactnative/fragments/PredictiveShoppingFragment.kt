/*
 * Displays the React Native predictive shopping screen and routes its navigation requests to
 * native destinations. Its title comes from PredictiveShoppingTitleSupplier, which receives the
 * fragment itself. The companion navigate picks a Directions action from the requested component
 * name.
 */
package de.dm.meindm.android.reactnative.fragments

import androidx.navigation.NavController
import androidx.navigation.fragment.navArgs

import app.navargs.PredictiveShoppingFragmentArgs
import app.navargs.PredictiveShoppingTitleSupplier

import de.dm.meindm.android.tracking.events.ReactNativePageTrackingEvent

class PredictiveShoppingFragment : ReactFragment(ReactNativePageTrackingEvent.PredictiveShoppingPageEvent) {

    val screenName: String = "PredictiveShoppingScreen"

    /**
     * Holds the lazy delegate itself rather than the arguments, so reading them requires
     * navArgs.value.
     */
    val navArgs = navArgs<PredictiveShoppingFragmentArgs>()

    override val componentName: String
        get() = screenName

    /**
     * Evaluated once on first read and then cached for the lifetime of the fragment instance.
     */
    override val title by
    lazy(PredictiveShoppingTitleSupplier(this))

    companion object {

        fun navigate(
            navController: NavController,
            reactNativeComponentName: String,
            parameters: String?,
            title: String?
        ) {
            // Storefinder keeps null parameters, while the other targets that take arguments
            // substitute "{}" for null. Any name outside these four throws IllegalStateException.
            when(reactNativeComponentName) {
                "Storefinder" -> navController.navigate(
                    PredictiveShoppingDirections.predictiveShoppingToStorefinderAction(parameters)
                )
                "ContentContainer" -> navController.navigate(
                    PredictiveShoppingDirections.predictiveShoppingToContentContainerAction(parameters ?: "{}", title)
                )
                "ProductDetailLauncher" -> navController.navigate(
                    PredictiveShoppingDirections.predictiveShoppingToProductDetailAction(parameters ?: "{}", title)
                )
                // The search result screen is opened without arguments
                "ProductSearchResultLauncher" -> navController.navigate(
                    PredictiveShoppingDirections.predictiveShoppingToProductSearchResultAction()
                )
                else-> throw IllegalStateException(
                    "Unhandled navigation target $reactNativeComponentName for PredictiveShoppingScreen"
                )
            }
        }
    }
}
