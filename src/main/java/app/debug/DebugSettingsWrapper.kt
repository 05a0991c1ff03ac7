package app.debug

/**
 * Holds one debug settings event type.
 */
class DebugSettingsWrapper(val settingsEventType: DebugSettingsEventType)
{


}
