/*
 * Suspend function object that starts the view model's background customer update, with no logging
 * first.
 */
package app.consent.state

internal class CustomerCodeFetchLambda(
    private val viewModel: CustomerCardViewModel
) : suspend () -> Unit {
    override suspend fun invoke() {
        viewModel.bffCustomerService.updateCustomerInBackground()
    }
}
