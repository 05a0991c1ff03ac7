package app.main

import de.dm.meindm.android.MainActivity
import de.dm.meindm.android.R
import kotlinx.coroutines.flow.FlowCollector

internal class DealOverlayCollector(private val activity: MainActivity) : FlowCollector<String?> {

    override suspend fun emit(value: String?) {
        // Null is ignored; any non-null value, whatever its text, navigates to the start deep
        // link.
        value?.let {
            activity.navigateToDeepLink("exampleapp://start")

            // remove the badge of the cart tab in bottom navigation view
            activity.bottomNavigationView.removeBadge(R.id.navigation_cart)
        }
    }

}
