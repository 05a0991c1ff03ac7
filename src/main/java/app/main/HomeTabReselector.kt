package app.main

import de.dm.meindm.android.MainActivity
import de.dm.meindm.android.R
import kotlinx.coroutines.delay

/**
 * Selects the current tab again by switching to home and back. Does nothing when home is already
 * selected.
 */
internal class HomeTabReselector(
    private val activity: MainActivity,
) {
    suspend fun reselect() {
        val current: Int = activity.binding.bottomNavigationView.selectedItemId
        // Switch to the home tab and back so the current tab gets selected again
        if (current != R.id.navigation_start) {
            activity.appTracker.navigateWithoutPageTracking {
                activity.binding.bottomNavigationView.selectedItemId = R.id.navigation_start
                delay(50)
                activity.binding.bottomNavigationView.selectedItemId = current
            }
        }
    }
}
