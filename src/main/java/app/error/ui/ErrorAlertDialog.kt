/*
 * Wraps the Material 3 AlertDialog so that each button click calls onDismissRequest first and then
 * its own callback, which lets the caller hide the dialog in one place. The dismiss button is
 * drawn only when dismissText is non-null. Back-press and outside-click dismissal can be switched
 * off through DialogProperties.
 */
package app.error.ui

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text as TextLabel
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.DialogProperties

/**
 * When back-press or outside-click dismissal is enabled, it reaches onDismissRequest alone.
 * onConfirm runs only after a confirm click, and onDismiss only after a dismiss-button click.
 */
@Composable
fun ShowErrorAlertDialog(
    title: String,
    message: String,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    confirmText: String,
    dismissText: String?,
    onConfirm: () -> Unit,
    onDismiss: (() -> Unit)? = null,
    dismissOnBackPress: Boolean = true,
    dismissOnClickOutside: Boolean = true,
) {
    // The container takes the theme's background colour instead of AlertDialog's default container
    // colour.
    val containerColor = MaterialTheme.colorScheme.background
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            TextButton(onClick = {
                onDismissRequest()
                onConfirm()
            }) {
                TextLabel(text = confirmText, style = MaterialTheme.typography.headlineSmall)
            }
        },
        modifier = modifier,
        dismissButton = {
            if (dismissText != null) {
                TextButton(onClick = {
                    onDismissRequest()
                    onDismiss?.invoke()
                }) {
                    TextLabel(text = dismissText, style = MaterialTheme.typography.headlineSmall)
                }
            }
        },
        title = { TextLabel(text = title) },
        text = { TextLabel(text = message) },
        containerColor = containerColor,
        properties = DialogProperties(
            dismissOnBackPress = dismissOnBackPress,
            dismissOnClickOutside = dismissOnClickOutside
        )
    )
}
