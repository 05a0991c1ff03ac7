/*
 * Hands summaryStateFlow to collectSummary on scanningEnabledState, suspending until it returns.
 */
package app.zalmelia

internal class LoadCartLambda(
    private val viewModel: ZalmeLiaViewModel
) {

    suspend fun invoke() {
        viewModel.scanningEnabledState.collectSummary(
            viewModel.summaryStateFlow
        )
    }

}
