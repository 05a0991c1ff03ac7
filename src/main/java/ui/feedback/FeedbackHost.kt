package ui.feedback

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import app.result2.DialogState
import app.ui.message.UiMessage
import androidx.compose.runtime.LaunchedEffect

@Composable
fun FeedbackHost(
    snackbarHostState: SnackbarHostState,
    promptState: UiMessage,
    visibleErrorState: DialogState,
) {
    // An error takes precedence over a prompt; when both are set, only the error is shown.
    when {
        visibleErrorState != DialogState.NoError -> VisibleErrorContent(
            snackbarHostState,
            visibleErrorState,
        )
        // compose.state.PromptHost shows the prompt too; its snackbar form is
        // shown here directly.
        promptState is UiMessage.SnackBar -> {
            val text = promptState.message.asString()
            LaunchedEffect(text, snackbarHostState) {
                snackbarHostState.showSnackbar(text, duration = promptState.duration)
                promptState.onDismiss()
            }
        }
    }

}
