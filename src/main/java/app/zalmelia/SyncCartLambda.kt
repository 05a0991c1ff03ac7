/*
 * Hands showScannerFlow to collectScannerState on scanningEnabledState, suspending until it
 * returns.
 */
package app.zalmelia

internal class SyncCartLambda(
    private val viewModel: ZalmeLiaViewModel
) {

    suspend fun invoke() {
        viewModel.scanningEnabledState.collectScannerState(
            viewModel.showScannerFlow
        )
    }


}
