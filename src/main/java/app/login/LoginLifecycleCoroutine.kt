package app.login

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import de.dm.meindm.android.login.LoginActivity
import kotlinx.coroutines.launch

/** Runs [LoginActivity.observeState] in a child coroutine whenever the activity is at least [Lifecycle.State.STARTED]. */
private suspend inline fun LoginActivity.observeLifecycle() = repeatOnLifecycle(Lifecycle.State.STARTED) {
	// Collection is cancelled below STARTED and restarts on the next start.
	launch {
		observeState()
	}
}
