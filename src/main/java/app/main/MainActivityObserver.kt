/*
 * Responds to authentication state changes: when the user is not authenticated and the activity
 * shows the guest layout, it sets up main views and bottom navigation, consumes features and
 * booster unlock events, and refreshes features if old.
 */
package app.main

import androidx.lifecycle.lifecycleScope
import de.dm.meindm.android.MainActivity
import de.dm.meindm.android.R
import kotlinx.coroutines.launch

internal class MainActivityObserver(private val activity: MainActivity) : (Boolean) -> Unit {

    override fun invoke(isAuthenticated: Boolean) {
        if (!isAuthenticated && activity.contentLayoutId == R.id.activity_main_guest) {
            // Runs in lifecycleScope so these setup steps are cancelled if the activity is
            // destroyed.
            activity.lifecycleScope.launch {
                with(UserContext) {
                    initMainViews()
                }
                setupBottomNavigation()
                consumeCurrentFeatures()
                collectBoosterUnlockEvents()
                with(ConfigurationContext) {
                    refreshFeaturesIfOld()
                }
            }
        }
    }

}
