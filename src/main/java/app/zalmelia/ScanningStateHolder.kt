/*
 * Gathers scanning state, error dialogs and prompts from flows and exposes them together as one
 * derived ScreenState.Scanning through uiState. Each collect function is meant to run in its own
 * coroutine. collectScanningState overwrites a single holder. Each collectVisibleErrors or
 * collectPrompts call registers its own holder and removes it again when that call is cancelled.
 * calculateState reads all three sources to build the result.
 */
package app.zalmelia

import app.result2.DialogState
import app.ui.message.UiMessage
import auth.createStructuralState
import auth.produceComposeState
import I0.q_2
import ii.S_2
import ii.e0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import y0.w1_2

internal class ScanningStateHolder {

    private val scanningState = createStructuralState(ScanningEnabledModel())
    /**
     * Gets one entry per active collectVisibleErrors call; prompts does the same for
     * collectPrompts.
     */
    private val visibleErrors = q_2<w1_2<DialogState>>()
    private val prompts = q_2<w1_2<UiMessage>>()

    val uiState = produceComposeState(
        calculation = ::calculateState
    )

    // Never returns normally: the collected flow does not complete.
    suspend fun collectScanningState(stateFlow: S_2<ScanningEnabledModel>): Nothing = coroutineScope {
        stateFlow.collect { scanningState.value = it }
    }

    /**
     * Suspends until cancelled. The continuation is never resumed, so cancelling the caller is the
     * only way out, and that is what removes the registered state.
     */
    suspend fun collectVisibleErrors(errorFlow: e0_2<DialogState>) =
        suspendCancellableCoroutine<Unit> { cont ->
            val errorState = createStructuralState<DialogState>(DialogState.NoErrorState)
            visibleErrors.add(errorState)
            cont.invokeOnCancellation { visibleErrors.remove(errorState) }
            // The scope is built from the continuation's context, so this job is a child of the
            // caller's Job and is cancelled along with it.
            CoroutineScope(cont.context).launch {
                errorFlow.collect {
                    errorState.value = it
                }
            }
        }

    suspend fun collectPrompts(promptFlow: e0_2<UiMessage>) =
        suspendCancellableCoroutine<Unit> { cont ->
            val messageState = createStructuralState<UiMessage>(UiMessage.NoMessage)
            prompts.add(messageState)
            cont.invokeOnCancellation { prompts.remove(messageState) }
            CoroutineScope(cont.context).launch {
                promptFlow.collect { uiMessage ->
                    messageState.value = uiMessage
                }
            }
        }

    /**
     * Passed to uiState as its calculation. It combines the current values of all three sources
     * into one Scanning state.
     */
    private fun calculateState() = ScreenState.Scanning(
        activeErrorConfig = visibleErrors.getCurrentState(),
        prompt = prompts.getCurrentState(),
        scanningEnabledModel = scanningState.getCurrentState()
    )
}
