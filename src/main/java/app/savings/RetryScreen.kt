/*
 * Shows a failure state as a confirmation dialog inside a top-start column, and wires the dialog's
 * primary button to the caller's retry callback. The title, description, button text and error
 * icon all come from fixed resources. Only the modifier and onRetry change from one call to the
 * next.
 */
package app.savings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.dialog.ConfirmationDialog
import androidx.compose.ui.res.stringResource
import de.dm.meindm.android.R
import theme.AppColors

/**
 * Displays the retry content.
 *
 * @param modifier Modifier to apply to the content.
 * @param onRetry Callback for retry action.
 */
@Composable
fun RetryContent(
    modifier: Modifier = Modifier,
    onRetry: () -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // onRetry is handed through unwrapped, so the caller decides what a retry reloads and what
        // is shown afterwards.
        ConfirmationDialog(
            onPrimaryButtonClick = onRetry,
            title = stringResource(R.string.retry),
            description = stringResource(R.string.no_coupons),
            iconRes = R.drawable.ic_generic_error_m,
            primaryButtonText = stringResource(R.string.try_again),
            backgroundColor = AppColors.background
        )
    }
}
