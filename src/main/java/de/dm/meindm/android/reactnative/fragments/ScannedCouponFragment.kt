/*
 * Shows the "ScannedCouponScreen" component in a ReactFragment. Its initial props come from
 * ScannedCouponInputSupplier rather than directly from the navigation arguments. The static
 * navigate function handles only "CouponCenterScreen" and throws IllegalStateException for every
 * other target, null included.
 */
package de.dm.meindm.android.reactnative.fragments

import androidx.navigation.NavController
import androidx.navigation.fragment.navArgs
import de.dm.meindm.android.tracking.events.BasicPageTrackingEvent
import app.navargs.ScannedCouponFragmentArgs
import app.navargs.ScannedCouponInputSupplier

class ScannedCouponFragment : ReactFragment(BasicPageTrackingEvent.ScannedCouponPageEvent) {

    private val screenName: String = "ScannedCouponScreen"
    /**
     * Assigned with `=` rather than `by`, so this property holds the lazy wrapper itself; the
     * arguments are reached through its value.
     */
    val navArgs = navArgs<ScannedCouponFragmentArgs>()
    /**
     * Evaluated on first access and cached afterwards (ScannedCouponInputSupplier).
     */
    private val input: String by lazy(ScannedCouponInputSupplier(this))

    override val initialProps: String
        get() = input

    override val componentName: String
        get() = screenName

    companion object {

        @JvmStatic
        fun navigate(navController: NavController, target: String?) {
            when (target) {
                "CouponCenterScreen" -> {
                    navController.navigate(
                        CouponNavigationDirections.actionScannedCouponToCoupons(0)
                    )
                }

                else -> {
                    throw IllegalStateException("Unhandled navigation target $target for ScannedCouponScreen")
                }
            }
        }
    }
}
