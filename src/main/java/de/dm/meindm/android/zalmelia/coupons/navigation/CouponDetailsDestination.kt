/*
 * Navigation event that carries a props string and has a fixed route template with placeholders.
 */
package de.dm.meindm.android.zalmelia.coupons.navigation

import kotlinx.serialization.Serializable
import app.navigation3.CheckoutEvent

@Serializable
data class CouponDetailsDestination(
    val props : String,
) : CheckoutEvent {
    /**
     * This is declared in the class body, so it is left out of the data class's equals, hashCode
     * and copy.
     */
    override val route: String = "reactNativeRoute/{componentName}?props={props}"
}
