/*
 * Updates the view model's customer engagement service.
 */
package app.main

internal class UpdateCustomerEngagement {
    suspend operator fun invoke(viewModel: SessionViewModel) {
        viewModel.customerEngagementService.update()
    }
}
