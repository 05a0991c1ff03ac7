/*
 * Shows one snackbar for each distinct message text and delegate pair. It sets the delegate's type
 * from the message state, reports an attached error tracking event, launches showSnackbar in the
 * delegate's scope and then calls the dismiss callback.
 */
package app.snackbar

import androidx.compose.material3.SnackbarDuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import app.error.ui.SnackbarMessage
import de.dm.meindm.android.tracking.events.ErrorTrackingEvent
import kotlinx.coroutines.launch

@Composable
internal fun showSnackbar(
    snackbarDelegate: SnackbarDelegate,
    snackbarMessage: SnackbarMessage,
    onSnackbarDismiss: () -> Unit,
    trackError: (ErrorTrackingEvent) -> Unit,
) {
    val snackbarText = snackbarMessage.message.asString()
    // rememberUpdatedState lets the effect call the newest lambdas without restarting when only
    // the callbacks change.
    val currentOnSnackbarDismiss by rememberUpdatedState(onSnackbarDismiss)
    val currentTrackError by rememberUpdatedState(trackError)
    // The effect reruns when the text or the delegate changes. A recomposition with
    // the same values shows nothing new.
    LaunchedEffect(snackbarText, snackbarDelegate) {
        val duration = SnackbarDuration.Short

        // The type is assigned before the launch below starts.
        snackbarDelegate.type = snackbarMessage.snackbarState
        (snackbarMessage.errorTrackingEvent as? ErrorTrackingEvent)?.let(currentTrackError)
        // If the scope or the host state is null, nothing is shown, but tracking has already run
        // and the dismiss callback still runs.
        snackbarDelegate.scope?.launch {
            snackbarDelegate.snackbarHostState?.showSnackbar(
                message = snackbarText,
                duration = duration
            )
        }

        currentOnSnackbarDismiss()
    }
}
