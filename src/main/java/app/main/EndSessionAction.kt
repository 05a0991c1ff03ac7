/*
 * Ends the user session through the view model's customer engagement service.
 */
package app.main

internal class EndSessionAction {

    suspend operator fun invoke(viewModel: SessionViewModel) {
        viewModel.customerEngagementService.endUserSession()
    }
}
