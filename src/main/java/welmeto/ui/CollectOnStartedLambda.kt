/*
 * Runs the fragment's session-event and account-state collectors side by side whenever it is
 * started.
 */
package welmeto.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import de.dm.meindm.android.mydm.welmeto.WelmeToFragment
import kotlinx.coroutines.launch

class CollectOnStartedLambda(private val fragment: WelmeToFragment) {
    suspend operator fun invoke() {
        // repeatOnLifecycle cancels both collectors when the fragment stops and launches them
        // again each time it restarts.
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch { fragment.collectSessionEvents() }
            launch { fragment.collectAccountState() }
        }
    }
}
