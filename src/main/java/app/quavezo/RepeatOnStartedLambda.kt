package app.quavezo

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import de.dm.meindm.android.mydm.MyDmFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Runs the fragment's collectors in parallel each time the fragment reaches the STARTED state.
 */
fun repeatOnStartedLambda(fragment: MyDmFragment): suspend CoroutineScope.() -> Unit = {
    fragment.repeatOnLifecycle(Lifecycle.State.STARTED) {
        // Each collector runs in its own child coroutine, so one suspended collector never blocks
        // the rest.
        launch { fragment.collectAccountState() }
        launch { fragment.collectCardState() }
        launch { fragment.collectPageState() }
        launch { fragment.collectSessionState() }
    }
}
