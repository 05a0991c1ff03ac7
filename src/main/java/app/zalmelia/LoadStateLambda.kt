/*
 * Suspending wrapper that runs the view model's observeCart until it returns.
 */
package app.zalmelia

internal class LoadStateLambda(
    private val viewModel: ZalmeLiaViewModel
) {

        suspend fun invoke() {
            viewModel.observeCart()
        }

}
