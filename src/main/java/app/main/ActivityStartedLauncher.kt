/*
 * Keeps collecting tab bar events from the activity while its lifecycle is at least CREATED; run
 * suspends until the lifecycle is destroyed.
 */
package app.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import de.dm.meindm.android.MainActivity
import kotlinx.coroutines.launch

internal class ActivityStartedLauncher(
    private val activity: MainActivity
) {

    suspend fun run() {
        activity.repeatOnLifecycle(Lifecycle.State.CREATED) {
            launch {
                activity.collectTabBarEvents()
            }
        }
    }

}
