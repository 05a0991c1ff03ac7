/*
 * Connects a NavController to the main activity's action bar and to the shared destination
 * listener.
 */
package app.main

import androidx.navigation.NavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import de.dm.meindm.android.MainActivity

class NavControllerSetup(
    private val activity: MainActivity,
    private val configuration: AppBarConfiguration,
    private val listener: NavigationDestinationListener,
) : Function1<NavController, Unit> {

    override fun invoke(navController: NavController) {
        activity.setupActionBarWithNavController(navController, configuration)
        // Removing the listener before adding it keeps it registered only once when invoke runs
        // again for the same controller.
        navController.removeOnDestinationChangedListener(listener)
        navController.addOnDestinationChangedListener(listener)
    }
}
