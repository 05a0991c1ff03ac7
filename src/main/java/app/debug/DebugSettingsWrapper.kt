package app.debug

/**
 * Holds one ZalmeLiaUiState as the debug settings event type.
 */
class DebugSettingsWrapper(val debugSettingsEventType: ZalmeLiaUiState)
{


}
