package app.reactnative

import android.view.KeyEvent
import app.config.dm.DiProperty
import app.integration.AppIntegration

internal class ReactDevMenuKeyHandler {

    private val appIntegration by DiProperty<AppIntegration>()
    private val reactInstanceManagerAccess by DiProperty<ReactNativeAppHost>()
    /**
     * Handles hardware menu key presses in React Native activities.
     *
     * When developer support is enabled, a released KeyEvent.KEYCODE_MENU
     * opens the React Native dev options dialog.
     *
     * @param event The key event.
     * @return True if the event has been handled.
     */
    fun handleHardwareMenuKey(event: KeyEvent): Boolean {
        if (appIntegration.isDebuggable()) {
            // Only the key-up counts, so one press opens the dialog once. The key-down still
            // returns false.
            if (event.action == KeyEvent.ACTION_UP && event.keyCode == KeyEvent.KEYCODE_MENU) {
                // Failures while opening the dialog are swallowed, and the event is still reported
                // as handled.
                runCatching {
                    reactInstanceManagerAccess.reactInstanceManager.showDevOptionsDialog()
                }
                return true
            }
        }
        return false
    }

}
