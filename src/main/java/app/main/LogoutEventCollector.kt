/*
 * Reacts to each logout event by logging it as an error and navigating to the deep link of the
 * currently selected bottom navigation tab.
 */
package app.main

import de.dm.meindm.android.MainActivity
import de.dm.meindm.android.R
import event.LogoutEvent
import kotlinx.coroutines.flow.FlowCollector
import app.logging.AppLogger

internal class LogoutEventCollector(private val activity: MainActivity) : FlowCollector<LogoutEvent> {

    override suspend fun emit(value: LogoutEvent) {
        AppLogger.e(MainActivity.TAG, "Logout Event received, clearing backstack")

        // Any selected item id not listed here falls back to the products link.
        activity.navigateToDeepLink(when (activity.bottomNavigationView.selectedItemId) {
            R.id.navigation_start -> "exampleapp://start"
            R.id.navigation_cart -> "exampleapp://cart"
            R.id.navigation_coupons -> "exampleapp://couponslist"
            R.id.navigation_mydm -> "exampleapp://mypage"
            else -> "exampleapp://products"
        })
    }

}
