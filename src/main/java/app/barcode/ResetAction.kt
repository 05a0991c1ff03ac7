/*
 * Resets the helper's nav controller on every invoke, with no arguments or checks.
 */
package app.barcode

import app.navigation3.NavigationTrackingHelper

/*
 * Handles navigation reset actions.
 */
class ResetAction(
    private val navigationHelper: NavigationTrackingHelper
) : () -> Unit {
    override fun invoke() {
        navigationHelper.navController.reset()
    }
}
