package app.debug

/** What the debug bottom sheet shows (app/debug/ui ResultContent); named by the event that opened it. */
enum class DebugDestination { KILL_SWITCH, SETTINGS, ACTION_BUTTONS }
