/*
 * Suspending wrapper that runs the view model's observeCustomerAccount until it returns.
 */
package app.zalmelia

internal class ResumeLambda(
    private val viewModel: ZalmeLiaViewModel
) {

        suspend fun invoke() {
            viewModel.observeCustomerAccount()
        }

}
