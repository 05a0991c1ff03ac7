/*
 * Resets the player via the view model's Galdalio state handler; not suspending.
 */
package app.main

internal class ResetGaldalioState {
    operator fun invoke(viewModel: SessionViewModel) {
        viewModel.galdalioStateHandler.resetPlayer()
    }
}
