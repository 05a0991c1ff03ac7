/*
 * Suspending wrapper that runs the view model's observeNetworkStatus until it returns.
 */
package app.zalmelia

internal class RefreshLambda(
    private val viewModel: ZalmeLiaViewModel
) {

        suspend fun invoke() {
            viewModel.observeNetworkStatus()
        }

}
