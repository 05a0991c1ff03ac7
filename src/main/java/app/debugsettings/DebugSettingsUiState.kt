/*
 * Immutable snapshot the debug settings screen renders: currently only the error dialog.
 */
package app.debugsettings

import app.result2.DialogState

data class DebugSettingsUiState(
    val visibleErrorState: DialogState,
)
