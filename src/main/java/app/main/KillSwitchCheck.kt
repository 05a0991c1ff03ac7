/*
 * Runs the kill switch check on the view model's checker service.
 */
package app.main

internal class KillSwitchCheck {
    suspend operator fun invoke(viewModel: SessionViewModel) {
        viewModel.killSwitchService.checkForKillSwitch()
    }
}
