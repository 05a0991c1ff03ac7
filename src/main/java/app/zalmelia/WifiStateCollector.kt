/*
 * Collects Wi-Fi connection results and updates the view model. On success it tracks the event and
 * picks a prompt depending on whether Wi-Fi is enabled. On failure it shows the camera prompt,
 * tracks the failure and logs it. Any other value is ignored.
 */
package app.zalmelia

import app.result.ResultState
import de.dm.meindm.android.tracking.events.UserActionTrackingEvent
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class WifiStateCollector<T>(
    private val viewModel: ZalmeLiaViewModel
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Values are compared by equality with the singleton INSTANCE objects, so anything else
        // falls into the empty branch.
        when (value) {
            ResultState.Successful.INSTANCE -> {
                viewModel.appTracker.track(UserActionTrackingEvent.WifiConnectionSuccess)
                viewModel.uiState.update {
                    it
                        .copy(
                            prompt = when {
                                // With Wi-Fi enabled the stock prompt is shown; otherwise the
                                // limit prompt is shown.
                                viewModel.wifiConnectionManager.wifiManager.isWifiEnabled -> viewModel.stockPromptConfig
                                else -> viewModel.limitPromptConfig
                            }
                        )
                }
            }

            ResultState.Unsuccessful.INSTANCE -> {
                viewModel.uiState.update {
                    it
                        .copy(
                            prompt = viewModel.cameraPromptConfig
                        )
                }
                // The failure is tracked only after the prompt has been switched.
                viewModel.appTracker.track(UserActionTrackingEvent.WifiConnectionFailure)
                ZalmeLiaLogger.logError(ZalmeLiaViewModel.TAG, "Wifi connection unsuccessful", null)
            }

            else -> {
            }
        }
    }

}
