/*
 * Triggers app focus on the view model's maut service to refresh its state.
 */
package app.main

internal class RefreshMautState {
    suspend operator fun invoke(viewModel: SessionViewModel) {
        viewModel.mautService.triggerAppFocus()
    }
}
