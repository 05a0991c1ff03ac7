/*
 * Applies a login state to the scanner. Logging out pauses the camera and stops scanning, logging
 * in restarts scanning only after a pause, and the mode is stored in UI state in both cases.
 */
package app.zalmelia

import app.account2.LoginState
import kotlinx.coroutines.flow.update

interface ScanFlashToggleLambda {

    suspend operator fun invoke()

    class FromViewModel(private val viewModel: ZalmeLiaViewModel, private val mode: LoginState) :
        ScanFlashToggleLambda {

        override suspend operator fun invoke() {
            when (mode) {
                // cameraPaused is set here so that a later LoggedIn call knows scanning must
                // restart, and a cart load is then requested.
                LoginState.LoggedOut -> {
                    viewModel.cameraPaused = true
                    viewModel.uiState.update { state ->
                        state.copy(
                            shouldStartScan = false,
                        )
                    }
                    viewModel.loadCartIfLoggedIn()
                }

                LoginState.LoggedIn -> {
                    // shouldStartScan is raised only after a pause, so a repeated LoggedIn leaves
                    // it untouched, and the flag is cleared afterwards either way.
                    if (viewModel.cameraPaused) {
                        viewModel.uiState.update { state ->
                            state.copy(
                                shouldStartScan = true,
                            )
                        }
                    }
                    viewModel.cameraPaused = false
                }
            }
            // This runs after either branch, so mode holds the state applied last.
            viewModel.uiState.update { state ->
                state.copy(
                    mode = mode
                )

            }

        }
    }
}
