/*
 * Reacts to a BLOCK kill switch. It first marks the app version as blocked for tracking. When a
 * customer is logged in, it also logs them out, disables shortcuts and asks the main activity to
 * restart, and then tracks the block.
 */
package app.main

import app.account2.LoginState
import app.config.dm.DiContainer
import app.logging.AppLogger
import app.logging.LogEntry
import shortcuts.ShortcutPublisher
import app.support.MainActivityRestartEvent
import app.support.MainActivityRestartFlowHolder
import de.dm.meindm.android.MyDmApplication

class BlockKillSwitchHandler(private val application: MyDmApplication) {
	suspend fun handle() {
		AppLogger.e(MyDmApplication.TAG, "Shutdown services because of BLOCK KillSwitch")

		application.appTracker.setAppVersionBlocked()

		// Users who are not logged in get only the tracking call. Logout, disabling shortcuts and
		// the restart event apply only in the LOGGED_IN state.
		if (application.customerAccountService.loginState != LoginState.LOGGED_IN) {
			application.appTracker.onBlockKillSwitch()
			return
		}
		AppLogger.logError(MyDmApplication.TAG, "Logout", LogEntry.LogEventCategory(LogEntry.LogEventType.BLOCK_KILLSWITCH))
		application.customerAccountService.logout(true)
		// Disable shortcuts
		val shortcutPublisher = DiContainer.get(ShortcutPublisher::class)
		shortcutPublisher.disable()
		DiContainer.get(MainActivityRestartFlowHolder::class).stateHolder.emit(MainActivityRestartEvent())

		// Track the kill switch block
		application.appTracker.onBlockKillSwitch()
	}
}
