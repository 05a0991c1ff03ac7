package app.debug

/**
 * What a debug settings event asks the My dm screen to do (app/quavezo FragmentStartedCollector).
 * The first three open the debug bottom sheet, which shows the DebugDestination of the same name.
 */
enum class DebugSettingsEventType {
    KILL_SWITCH, SETTINGS, ACTION_BUTTONS, RECREATE_APPLICATION, SHOW_LOGIN_SCREEN, RESET_TRACKER, ON_MESSAGE,
}
