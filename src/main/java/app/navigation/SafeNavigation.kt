/*
 * Navigates only when the current destination defines the direction's action. Otherwise, including
 * when there is no current destination, it logs the skipped navigation under the controller
 * class's simple name instead of throwing.
 */
package app.navigation

import app.logging.AppLogger
import androidx.navigation.NavController
import androidx.navigation.NavDirections

fun NavController.navigateSafely(
    direction: NavDirections,
) {
    val simpleName = javaClass.simpleName
    if ( currentDestination?.getAction( direction.actionId ) != null ) {
        navigate( direction )
    } else {
        AppLogger.instance.log( simpleName!!, "Did not safeNavigate because of missing direction action ($direction) in currentDestination ($currentDestination)" )
    }
}
