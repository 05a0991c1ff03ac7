package app.debug

import kotlinx.coroutines.flow.MutableSharedFlow

/** The debug settings events: DebugSettingsViewModel emits them, the My dm screen collects them. */
class DebugSettingsEventFlowHolder {
    val events = MutableSharedFlow<DebugSettingsWrapper>()
}
