/*
 * Shows at most one kind of feedback. Any error other than NoError takes precedence, so the prompt
 * appears only while no error is visible and promptState is not None.
 */
package ui.feedback

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import app.result2.DialogState
import app.ui.message.UiMessage
import compose.state.PromptHost.ShowPrompt

@Composable
fun FeedbackHost(
    snackbarHostState: SnackbarHostState,
    promptState: UiMessage,
    visibleErrorState: DialogState,
) {
    when {
        visibleErrorState != DialogState.NoError -> VisibleErrorContent(
            snackbarHostState,
            visibleErrorState,
        )
        promptState != UiMessage.None -> ShowPrompt(
            snackbarHostState,
            promptState,
        )
    }

}
