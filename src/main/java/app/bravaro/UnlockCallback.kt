package app.bravaro

import app.logging.AppLogger

/** Run by DeferredActions once the settings' clickable view has been tapped often enough. */
class UnlockCallback : () -> Unit {
    override fun invoke() {
        AppLogger.info("AppSettingsFragment", "Support info unlocked")
    }
}
