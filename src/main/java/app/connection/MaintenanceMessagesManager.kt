/*
 * Fetches a maintenance message through an injected data source and routes the outcome to one of
 * two callbacks. showMessage calls fetchMessage, sends a non-blank message to the navigation
 * handler, and otherwise calls onNoMessage. Any failure other than cancellation is logged and
 * treated as no message.
 */
package app.connection

import app.logging.AppLogger as Logger2
import app.config.dm.DiProperty
import app.main.NavigationHandler
import de.dm.meindm.android.MainActivity
import de.dm.meindm.android.core.maintenancemessages.model.MaintenanceMessageApiModel
import kotlin.coroutines.cancellation.CancellationException

class MaintenanceMessagesManager {
    suspend fun showMessage(
        onMessage: NavigationHandler,
        onNoMessage: MainActivity.MaintenanceMessageCheck.OnNoMessage,
    ) {
        val maintenanceMessage = fetchMessage()?.message
        // Covers a failed fetch, a null message and whitespace-only text alike: "  " leads to
        // onNoMessage.
        if (!maintenanceMessage.isNullOrBlank()) {
            onMessage(maintenanceMessage)
        } else {
            onNoMessage()
        }
    }

    suspend fun fetchMessage(): MaintenanceMessageApiModel? {
        @Suppress("QDAPG02")
        return try {
            maintenanceMessagesDataSource.loadMessage()
        } catch (exception: CancellationException) {
            // Rethrown so coroutine cancellation propagates instead of being logged and reported
            // as no message.
            throw exception
        } catch (exception: Exception) {
            Logger2.logError(TAG, "Error while fetching Maintenance Message.", exception)
            null
        }
    }

    /**
     * Supplied through the DiProperty delegate rather than the constructor.
     */
    private val maintenanceMessagesDataSource by DiProperty<MaintenanceMessagesDataSource>()

    companion object {
        val TAG: String = MaintenanceMessagesManager::class.java.simpleName
    }
}
