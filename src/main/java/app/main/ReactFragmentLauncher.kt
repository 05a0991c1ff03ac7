/*
 * Opens the store finder through the start-to-storefinder action with a null argument via
 * navigateSafely. The nav controller comes from the activity's LiveData or else the host fragment
 * view.
 */
package app.main

import androidx.navigation.Navigation
import de.dm.meindm.android.MainActivity
import de.dm.meindm.android.R
import de.dm.meindm.android.reactnative.fragments.StartFragmentDirections
import app.navigation.navigateSafely

internal class ReactFragmentLauncher(
    private val activity: MainActivity,
) {
    operator fun invoke() {
        val navController =
            activity.navHostLiveData?.value ?: Navigation.findNavController(
                activity,
                R.id.navigation_host_fragment
            )
        navController.navigateSafely(
            StartFragmentDirections.actionStartFragmentToStorefinder(null)
        )
    }
}
