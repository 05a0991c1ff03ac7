/*
 * Runs the activity's collectors side by side only while it is at least started: each entry into
 * STARTED launches all ten afresh, and dropping below STARTED cancels them.
 */
package app.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import de.dm.meindm.android.MainActivity
import kotlinx.coroutines.launch

internal class LifecycleStartLauncher(private val activity: MainActivity) {
    suspend fun run() {
        // This suspends until the activity is destroyed, so run() does not return before then.
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Separate coroutines keep a collector that never finishes from blocking the ones
            // after it.
            launch { with(activity) { collectLoginState() } }
            launch { with(activity) { collectRestartFlow() } }
            launch { with(activity) { collectNetworkConnection() } }
            launch { with(activity) { collectLoginErrors() } }
            launch { with(activity) { collectAuthErrors() } }
            launch { with(activity) { collectStartupState() } }
            launch { with(activity) { collectNetworkStatus() } }
            launch { with(activity) { collectAppLocales() } }
            launch { with(activity) { consentAppService.collectConsentFlow() } }
            launch { with(activity) { collectWifiConnection() } }
        }
    }
}
