/*
 * Binds a ReactFragment to the CouponCenterScreen component name and builds its initial props
 * lazily from the fragment itself. It adds the coupon center menu only for logged-in users.
 */
package de.dm.meindm.android.reactnative.fragments

import android.view.Menu
import android.view.MenuInflater
import app.account2.AccountRepository
import app.account2.LoginState
import app.config.dm.DiProperty
import app.navargs.CouponCenterFragmentArgs
import app.navargs.CouponCenterJsonSupplier
import androidx.navigation.NavController
import androidx.navigation.fragment.navArgs
import de.dm.meindm.android.R

class CouponCenterFragment : ReactFragment() {
    override val componentName: String get() = "CouponCenterScreen"

    /**
     * Computed once on first access by CouponCenterJsonSupplier with this fragment, then cached
     * for the fragment's lifetime.
     */
    override val initialProps: String by lazy(CouponCenterJsonSupplier(this))
    val navArgs = navArgs<CouponCenterFragmentArgs>()
    private val customerAccountService by DiProperty(AccountRepository::class)

    companion object {
        @JvmStatic
        fun navigate(navController: NavController, target: String?, parameters: String?, queryParameters: String?) {
            // Only CouponDetailsScreen is reachable. Its parameters default to "{}" while
            // queryParameters pass through, possibly null, and any other target throws
            // IllegalStateException.
            when (target) {
                "CouponDetailsScreen" -> navController.navigate(
                    ActionCouponCenterFragmentDirections.ActionCouponCenterFragmentToCouponDetails(parameters ?: "{}", queryParameters)
                )
                else -> throw IllegalStateException("Unhandled navigation target $target for CouponCenterScreen")
            }

        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Login state is checked each time onCreateOptionsMenu runs, so users who are not logged
        // in get no menu items.
        if (customerAccountService.loginState == LoginState.LOGGED_IN)
            inflater.inflate(R.menu.coupon_center_menu, menu)
    }
}
