package app.zalmelia

import kotlinx.coroutines.flow.MutableStateFlow

/** Whether scan results are taken; the view model drops them while this is false. */
class ScanningEnabledState {
    val isEnabled: MutableStateFlow<Boolean> = MutableStateFlow(true)
}
