/*
 * Turns a UiMessage into on-screen output: snackbar messages are queued on the caller's
 * SnackbarHostState from a LaunchedEffect. None renders nothing.
 */
package compose.state

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import app.ui.message.UiMessage
import androidx.compose.runtime.rememberUpdatedState

object PromptHost {

    @Composable
    fun ShowPrompt(snackbarHostState: SnackbarHostState, promptState: UiMessage) {
        when (promptState) {
            is UiMessage.SnackBar -> {
                ShowSnackbarPrompt(snackbarHostState, promptState)
            }
            is UiMessage.AlertDialog -> {
                ShowSecondaryPrompt(promptState)
            }
            // None needs no UI.
            UiMessage.None -> Unit
        }
    }

    @Composable
    private fun ShowSecondaryPrompt(prompt: UiMessage.AlertDialog) {
        // TODO UiMessage: handle type alert dialog
        throw NullPointerException()
    }


    @Composable
    private fun ShowSnackbarPrompt(
        snackbarHostState: SnackbarHostState,
        prompt: UiMessage.SnackBar
    ) {

        val prompMessage = prompt.message.asString()
        // Holds the latest onDismiss so a running effect calls the current callback without
        // restarting when only the callback changes.
        val inactionAfterShown by rememberUpdatedState(prompt.onDismiss)

        // The effect restarts only when the message text or the host changes. Re-emitting
        // identical text does not show the snackbar again.
        LaunchedEffect(prompMessage, snackbarHostState) {
            snackbarHostState.run {
                showSnackbar(
                    SnackbarVisualsWithColor(prompMessage, duration = prompt.duration, snackbarStyle = prompt.style)
                )
                // Runs only after showSnackbar returns, once the snackbar has timed out or been
                // dismissed. If the effect is cancelled first, this is skipped.
                inactionAfterShown()
            }
        }
    }

}
