package app.consent.state

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import de.dm.meindm.android.customercode.ui.CustomerCodeScreenFragment
import kotlinx.coroutines.launch

/**
 * Launches observeState each time the fragment reaches the STARTED state.
 */
class CustomerCodeStartedCollector(
    private val fragment: CustomerCodeScreenFragment
) {
    suspend fun collect() {
        // Cancels observeState below STARTED and relaunches it on return; collect suspends until
        // the lifecycle is destroyed.
        fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch { fragment.observeState() }
        }
    }
}
