package de.dm.meindm.android.reactnative.fragments

import androidx.navigation.NavController
import androidx.navigation.fragment.navArgs
import de.dm.meindm.android.tracking.events.BasicPageTrackingEvent
import app.navargs.ScannedCouponFragmentArgs

class ScannedCouponFragment : ReactFragment(BasicPageTrackingEvent.ScannedCouponPageEvent) {

    private val screenName: String = "ScannedCouponScreen"
    private val navArgs by navArgs<ScannedCouponFragmentArgs>()
    /**
     * Evaluated on first access and cached afterwards. A null input becomes the empty object "{}".
     */
    private val input: String by lazy { navArgs.input ?: "{}" }

    override val initialProps: String
        get() = input

    override val componentName: String
        get() = screenName

    companion object {

        @JvmStatic
        fun navigate(navController: NavController, target: String?) {
            // Only "CouponCenterScreen" is handled. Any other target, null included, throws
            // IllegalStateException.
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
