/*
 * Binds a ReactFragment to the CartScreen component name and the cart page tracking event, and
 * maps navigation requests from that screen to navigation-graph actions.
 */
package de.dm.meindm.android.reactnative.fragments

import androidx.navigation.NavController
import de.dm.meindm.android.tracking.events.BasicPageTrackingEvent

class CartFragment : ReactFragment(BasicPageTrackingEvent.CartPageEvent) {
    override val componentName get() = "CartScreen"

    companion object {
        @JvmStatic
        fun navigate(navController: NavController, target: String?, parameters: String?, actionId: String?) {
            // Content and product targets get parameters defaulted to "{}". SummaryMap reuses the
            // Storefinder action but passes parameters through, while Storefinder itself always
            // gets null. Any other target, including null, throws IllegalStateException.
            when (target) {
                "Storefinder" -> navController.navigate(
                    ActionCartDirections.ToStorefinderAction(null)
                )
                "ContentContainer" -> navController.navigate(
                    ActionCartDirections.ToContentContainerAction(parameters ?: "{}", actionId)
                )
                "ProductDetailLauncher" -> navController.navigate(
                    ActionCartDirections.ToProductsAction(parameters ?: "{}")
                )
                "SummaryMap" -> navController.navigate(
                    ActionCartDirections.ToStorefinderAction(parameters)
                )
                else -> throw IllegalStateException("Unhandled navigation target $target for CartScreen")
            }
        }
    }
}
