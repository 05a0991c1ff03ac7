/*
 * Wraps SnackbarHost so that every snackbar queued on the given state is drawn with the default
 * colored style.
 */
package compose.state

import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object SnackbarHostWrapper {
    @Composable
    fun ShowSnackbarHost(
        snackbarHostState: SnackbarHostState,
        modifier: Modifier = Modifier,
    ) {
        val styleSnackbar: @Composable (SnackbarData) -> Unit = SnackbarDefaults.defaultSnackbarStyle
        // Pass the same SnackbarHostState that PromptHost.ShowPrompt uses, so that prompts appear
        // here.
        SnackbarHost(
            hostState = snackbarHostState,
            modifier = modifier,
            snackbar = styleSnackbar
        )
    }
}
