/*
 * Callback that starts three separate coroutines in the given scope, so the expiry, results and
 * state observers run side by side rather than one after another.
 */
package app.consent.state

import kotlinx.coroutines.launch

internal class CustomerCodeLaunchBlock(
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val viewModel: CustomerCardViewModel
) : Function0<Unit> {
    override fun invoke() {
        scope.launch { viewModel.observeExpiry() }
        scope.launch { viewModel.observeResults() }
        scope.launch { viewModel.observeState() }
    }
}
