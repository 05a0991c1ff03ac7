/*
 * Renders the coupon detail as a Scaffold whose centred column shows one status text chosen from
 * CouponDetailUiState, with two AlertDialogs drawn over it. The screen only reads the state and
 * never changes it. Every button and dismissal calls back into CouponDetailViewModel, and a dialog
 * disappears only once a new state no longer asks for it. The error dialog and the PAYBACK dialog
 * are checked separately, so both are composed at once if the state asks for both.
 */
package de.dm.meindm.android.couponing.ui.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coupondetail.CouponDetailUiState
import de.dm.meindm.android.couponing.R
import dialog.ErrorDialogState

/**
 * The coupon detail screen while its coupon is activated: progress, then the outcome. A refused
 * activation shows the error dialog with the backend's error code; the PAYBACK dialog offers the
 * PAYBACK page.
 */
@Composable
internal fun CouponDetailScreen(
    uiState: CouponDetailUiState,
    snackbarHostState: SnackbarHostState,
    viewModel: CouponDetailViewModel,
) {
    // The context is read here during composition because the click lambda that passes it to
    // openPaybackUrl runs outside composition, where LocalContext cannot be read.
    val context = LocalContext.current
    Scaffold(snackbarHost = { SnackbarHost(snackbarHostState) }) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        ) {
            // The branches are checked in order: a missing coupon id wins over loading, and
            // loading wins over a result. When none of the four holds, the column stays empty.
            when {
                uiState.hasNoCouponId -> Text(stringResource(R.string.coupon_detail_no_coupon))
                uiState.isLoading -> {
                    CircularProgressIndicator()
                    Text(stringResource(R.string.coupon_detail_activating))
                }
                uiState.isActivated -> Text(stringResource(R.string.coupon_detail_activated))
                // This inline failure text depends on errorCode alone; the dialog below follows
                // errorDialog, so the text can show without the dialog or the other way round.
                uiState.errorCode != null -> Text(stringResource(R.string.coupon_detail_not_activated))
            }
        }
    }
    val errorDialog = uiState.errorDialog
    // The smart cast to Shown gives access to errorCode. A tap outside and the OK button both call
    // the same dismissal.
    if (errorDialog is ErrorDialogState.Shown) {
        AlertDialog(
            onDismissRequest = { viewModel.dismissCouponActivationError() },
            confirmButton = {
                TextButton(onClick = { viewModel.dismissCouponActivationError() }) { Text(stringResource(android.R.string.ok)) }
            },
            title = { Text(stringResource(R.string.coupon_activation_error_title)) },
            text = { Text(stringResource(R.string.coupon_activation_error_message, errorDialog.errorCode.name)) },
        )
    }
    // Cancel and a tap outside both call cancel; only the confirm button opens the PAYBACK page.
    if (uiState.showPaybackDialog) {
        AlertDialog(
            onDismissRequest = { viewModel.cancel() },
            confirmButton = {
                TextButton(onClick = { viewModel.openPaybackUrl(context) }) { Text(stringResource(android.R.string.ok)) }
            },
            dismissButton = {
                TextButton(onClick = { viewModel.cancel() }) { Text(stringResource(android.R.string.cancel)) }
            },
            text = { Text(stringResource(R.string.coupon_activation_payback_message)) },
        )
    }
}
