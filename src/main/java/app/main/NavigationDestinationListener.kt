/*
 * Adjusts the main activity's chrome for each navigation destination. It sets the up button on
 * compare screens, enables or disables the session state, tracks tab navigation, and sets the
 * visibility of the toolbar, its placeholder, the custom toolbar and the bottom navigation.
 */
package app.main

import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import de.dm.meindm.android.MainActivity
import de.dm.meindm.android.R
import de.dm.meindm.android.tracking.events.UserActionTrackingEvent

class NavigationDestinationListener(
    private val activity: MainActivity,
    private val customToolbarIds: Set<Int>
) : NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?,
    ) {
        if (destination.id == R.id.nav_dm_compare_fragment ||
            destination.id == R.id.nav_scan_compare_fragment
        ) {
            // Only the compare screens read childFragment. Null arguments leave the up button as
            // it was, and a missing flag hides it.
            arguments?.let { args ->
                val hasParent = args.getBoolean("childFragment", false)
                activity.supportActionBar?.setDisplayHomeAsUpEnabled(hasParent)
            }
        }

        with(activity.mainViewModel.sessionState) {
            // Session handling is disabled only while the login screen is the destination.
            this.isEnabled = destination.id != R.id.loginViewFragment
        }
        activity.currentDestinationId = destination.id

        // Track the current navigation destination
        SessionViewModel.resIdToTab[destination.id]?.run {
            // Only destinations that have an entry in resIdToTab are tracked as tab navigation.
            activity.mainViewModel.appTracker.track(UserActionTrackingEvent.TabNavigationEvent(this))
        }

        // Handle the visibility of the toolbar and its placeholder
        val showBottomNav = destination.id !in MainActivity.hideBottomNavIds
        // The toolbar and its placeholder are toggled inversely. While the toolbar is VISIBLE the
        // placeholder is INVISIBLE and still takes up space; while the toolbar is GONE the
        // placeholder is VISIBLE.
        activity.binding.toolbar.visibility = if (showBottomNav) {
            View.VISIBLE
        } else {
            View.GONE
        }
        activity.binding.toolbarPlaceholder.visibility = if (showBottomNav) {
            View.INVISIBLE
        } else {
            View.VISIBLE
        }

        // Handle the visibility of customized toolbars
        if (destination.id in customToolbarIds) {
            activity.binding.toolbar.title = ""
            activity.binding.customToolbar.visibility = View.VISIBLE
        } else {
            activity.binding.customToolbar.visibility = View.GONE
        }

        // The bottom navigation uses fullScreenIds, a different set from the hideBottomNavIds that
        // controls the toolbar above.
        activity.binding.bottomNavigationView.visibility =
            if (destination.id in MainActivity.fullScreenIds) View.GONE else View.VISIBLE
    }
}
