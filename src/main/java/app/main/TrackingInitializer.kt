/*
 * Starts the activity's consent service, passing the activity itself to it.
 */
package app.main

import de.dm.meindm.android.MainActivity

internal class TrackingInitializer(
    private val activity: MainActivity,
) {
    suspend fun initialize() {
        activity.consentAppService.start(activity)
    }
}
