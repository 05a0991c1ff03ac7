/*
 * Shows the React Native "OrderHistoryDetails" component for one order and turns that screen's
 * navigation requests into native navigation. The props getter reads the navigation arguments on
 * every call to decide which JSON string the component starts with. The companion navigate maps a
 * requested component name to a Directions action.
 */
package de.dm.meindm.android.reactnative.fragments

import androidx.navigation.NavController
import androidx.navigation.fragment.navArgs

import app.navargs.OrderHistoryDetailFragmentArgs

import de.dm.meindm.android.tracking.events.BasicPageTrackingEvent

import org.json.JSONObject

class OrderHistoryDetailFragment : ReactFragment(BasicPageTrackingEvent.OrderDetailPageEvent) {

    val screenName: String = "OrderHistoryDetails"

    private val navArgs by navArgs<OrderHistoryDetailFragmentArgs>()

    /**
     * A non-blank orderId wins: "A1" yields {"orderId":"A1"}. A null, "" or "  " orderId falls
     * back to the parameters argument as passed.
     */
    override val initialProps: String
        get() =
            if (navArgs.orderId?.isNotBlank() == true) {
                JSONObject().putOpt("orderId", navArgs.orderId).toString()
            } else {
                navArgs.parameters
            }

    override val componentName: String
        get() = screenName

    companion object {

        @JvmStatic
        fun navigate(
            navController: NavController,
            reactNativeComponentName: String?,
            parameters: String?,
            title: String?
        ) {
            // Storefinder passes parameters through even when they are null, and the other targets
            // substitute "{}". A null or unknown name throws IllegalStateException.
            when(reactNativeComponentName) {
                "OrderHistoryDetails" -> navController.navigate(OrderHistoryDetailDirections.orderHistoryDetailToOrderDetailAction(parameters ?: "{}", title))
                "Storefinder" -> navController.navigate(OrderHistoryDetailDirections.orderHistoryDetailToStorefinderAction(parameters))
                "ContentContainer" -> navController.navigate(OrderHistoryDetailDirections.orderHistoryDetailToContentContainerAction(parameters ?: "{}", title))
                "ProductDetailLauncher" -> navController.navigate(OrderHistoryDetailDirections.orderHistoryDetailToProductsAction(parameters ?: "{}"))
                else-> throw IllegalStateException(
                    "Unhandled navigation target $reactNativeComponentName for OrderHistoryDetails"
                )
            }
        }
    }
}
