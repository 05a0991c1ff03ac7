/*
 * Starts the background customer update on the view model's customer repository.
 */
package app.main

internal class BffCustomerSync {
    suspend operator fun invoke(viewModel: SessionViewModel) {
        viewModel.bffCustomerService.updateCustomerInBackground()
    }
}
