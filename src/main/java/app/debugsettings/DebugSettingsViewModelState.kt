/*
 * Internal screen state, whose error defaults to NoError when constructed.
 */
package app.debugsettings

import app.result2.DialogState

data class DebugSettingsViewModelState(val visibleError: DialogState = DialogState.NoError)
