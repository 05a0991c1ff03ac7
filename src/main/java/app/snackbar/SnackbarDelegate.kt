package app.snackbar

import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.CoroutineScope

/** What a screen's snackbar host needs: its state, a scope to show in, and the message's kind. */
class SnackbarDelegate {
    var snackbarHostState: SnackbarHostState? = null
    var scope: CoroutineScope? = null
    var type: SnackbarState = SnackbarState.FAILURE
}
