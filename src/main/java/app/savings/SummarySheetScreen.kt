/*
 * Builds the checkout summary sheet. It routes back presses to closing, starts the view model's
 * collection when the sheet becomes visible, and collects the view model's state flow into one
 * value. That value feeds the feedback host and an animated switch among the retry, spinner, Wi-Fi
 * and ready screens. Above the switch, a content panel, an action item with a close icon and a
 * footer are always drawn. summaryPanel renders the ready state on the summary background colour.
 */
package app.savings

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import app.cart3.renderFooter
import app.checkout.CheckoutQrCodeRoute
import app.error.ui.ShowContentPanel
import app.result2.DialogState
import app.summary.CheckoutViewModel
import app.summary.ZalmeLiaSummaryState
import app.ui.message.UiMessage
import androidx.compose.runtime.collectAsState
import kotlinx.coroutines.flow.StateFlow
import theme.AppColors
import ui.feedback.FeedbackHost

object SummarySheetScreen {

    @Composable
    fun summaryPanel(
        state: ZalmeLiaSummaryState.ReadyState,
        onNavigateToDestination: (CheckoutQrCodeRoute) -> Unit,
        modifier: Modifier = Modifier,
    ) {
        UiStateLayout(
            uiState = state,
            onNavigateToDestination = onNavigateToDestination,
            modifier = modifier.background(
                color = AppColors.summaryBackground
            )
        )
    }

    /**
     * The default view model comes through ViewModelFactory with the given collectors and store
     * id. The factory runs only when no model exists yet for this owner, so later changes to these
     * arguments do not reach an existing model.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun summarySheet(
        sheetState: SheetState,
        closeSummary: () -> Unit,
        connectToWifi: () -> Unit,
        trackWifiConnect: () -> Unit,
        onNavigateToDestination: (CheckoutQrCodeRoute) -> Unit,
        snackbarHostState: SnackbarHostState,
        collectPromptState: suspend (StateFlow<UiMessage?>) -> Unit,
        collectVisibleErrorState: suspend (StateFlow<DialogState?>) -> Unit,
        storeId: String,
        modifier: Modifier = Modifier,
        viewModel: CheckoutViewModel = viewModel(
            factory = ViewModelFactory(
                collectPromptState = collectPromptState,
                collectVisibleErrorState = collectVisibleErrorState,
                storeId = storeId
            )
        )
    ) {

        // The back handler exists only while the sheet is visible, so back presses on a hidden
        // sheet go to other handlers.
        if (sheetState.isVisible) {
            BackHandler {
                closeSummary()
            }
        }


        // Keyed on visibility, the effect restarts on every show and every hide but only calls
        // startCollecting on the visible side, so each reopen triggers a new call.
        LaunchedEffect(key1 = sheetState.isVisible) {
            if (sheetState.isVisible) {
                viewModel.startCollecting()
            }
        }

        // The flow's current value is the initial state, and each later emission recomposes this
        // function.
        val summaryState by viewModel.cartStateFlow.collectAsState()

        FeedbackHost(
            snackbarHostState = snackbarHostState,
            promptState = summaryState.promptState,
            visibleErrorState = summaryState.visibleErrorState
        )

        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ShowContentPanel()

            renderActionItem(
                onIconClick = closeSummary
            )
            renderFooter()



            // The transition runs whenever the state object changes, not only its subtype, so a
            // new ReadyState with different data also animates. The transition spec is remembered
            // so that it is not rebuilt on each recomposition.
            AnimatedContent(
                targetState = summaryState,
                transitionSpec = remember { AnimatedContentTransition() },
                label = "Summary animation"
            ) { targetState ->
                when (targetState) {

                    is ZalmeLiaSummaryState.ErrorState -> {
                        // Retry uses the same startCollecting entry point as the visibility
                        // effect.
                        RetryContent(
                            onRetry = viewModel::startCollecting
                        )
                    }


                    is ZalmeLiaSummaryState.LoadingState -> {
                        showSpinner()
                    }


                    is ZalmeLiaSummaryState.OfflineState -> {
                        WifiConnectScreen(
                            onClose = closeSummary,
                            onConnectToWifi = connectToWifi,
                            trackWifiConnect = trackWifiConnect
                        )
                    }

                    is ZalmeLiaSummaryState.ReadyState -> summaryPanel(
                        targetState,
                        onNavigateToDestination
                    )


                }
            }
        }
    }

}
