package ui.feedback

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import app.result2.DialogState
import app.ui.message.UiMessage
import compose.state.ShowPrompt

@Composable
fun FeedbackHost(
    snackbarHostState: SnackbarHostState,
    promptState: UiMessage,
    visibleErrorState: DialogState,
) {
    // An error takes precedence over a prompt; when both are set, only the error is shown.
    when {
        visibleErrorState != DialogState.NoErrorState -> VisibleErrorContent(
            snackbarHostState,
            visibleErrorState,
        )
        promptState != UiMessage.NoMessage -> ShowPrompt(
            snackbarHostState,
            promptState,
        )
    }

}
