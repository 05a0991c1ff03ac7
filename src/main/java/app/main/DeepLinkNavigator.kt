/*
 * Replays a deep link by optionally selecting a bottom-navigation tab, then navigating to each
 * destination ID in order with the same bundle. It returns early when already on the last ID with
 * no bundle, and logs IllegalArgumentException instead of throwing it.
 */
package app.main

import android.os.Bundle
import de.dm.meindm.android.MainActivity
import kotlinx.coroutines.delay
import app.logging.AppLogger

internal class DeepLinkNavigator(
    private val bundle: Bundle?,
    private val activity: MainActivity,
    private val tabId: Int?,
    private val tabIds: List<Int>,
) {
    suspend fun navigate() {
        try {
            val current = activity.navHostLiveData?.value?.currentDestination?.id
            // Already on the target destination and there are no arguments to pass
            if (current == tabIds.lastOrNull() && bundle == null) {
                return
            }
            // A null tabId skips only the tab selection; the 10 ms pause after it still runs
            // before the first navigate call.
            delay(70)
            activity.appTracker.navigateWithoutPageTracking {
                tabId?.let { activity.binding.bottomNavigationView.selectedItemId = it }
                delay(10)
                tabIds.forEachIndexed { index, id ->
                    if (index == 0) {
                        // Only the first ID first pops the stack back to an existing entry with
                        // that ID, if there is one; later IDs are navigated to directly on top.
                        val navController = activity.navHostLiveData?.value
                        if (navController?.popBackStack(id, false) == true) {
                            navController?.popBackStack(id, false)
                        }
                        navController?.navigate(id, bundle)
                    } else {
                        activity.navHostLiveData?.value?.navigate(id, bundle)
                    }
                }
            }
        } catch (e: IllegalArgumentException) {
            AppLogger.logError(
                MainActivity.TAG,
                "Error while navigating from DeepLink.",
                e
            )
        }
    }
}
