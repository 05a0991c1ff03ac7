package app.debug

/** What a debug settings event asks the My dm screen to do (app/quavezo FragmentStartedCollector). */
enum class DebugSettingsEventType {
    DEVICE_SHAKE, LONG_PRESS_MESSAGE, SHOW_BOTTOM_SHEET, RECREATE_APPLICATION, SHOW_LOGIN_SCREEN, RESET_TRACKER, ON_MESSAGE,
}
