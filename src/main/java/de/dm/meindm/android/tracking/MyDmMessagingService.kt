/*
 * Forwards Firebase Cloud Messaging callbacks to the app tracker on a background IO scope. New
 * tokens are passed on unchanged. Each incoming message is logged, then one coroutine starts the
 * consent SDK before handing the message data to the tracker.
 */
package de.dm.meindm.android.tracking

import app.config.dm.DiProperty
import app.logging.AppLogger as Logger
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import de.dm.om.omconsentsdk.CustomerConsentApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class MyDmMessagingService : FirebaseMessagingService() {

    private val appTracker: AppTracker by DiProperty(AppTracker::class)
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope for later callbacks.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val usercentricsAppService: CustomerConsentApi by DiProperty(CustomerConsentApi::class)

    override fun onNewToken(token: String) {
        coroutineScope.launch {
            appTracker.onNewFirebaseToken(token)
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Logger.log(TAG, "Incoming push message: ${remoteMessage.data}")
        // launch returns at once, so this callback ends before tracking finishes.
        coroutineScope.launch {
            usercentricsAppService.start()
            appTracker.handleMobileMessage(remoteMessage.data)
        }
    }

    companion object {
        private const val TAG = "MyDmMessagingService"
    }
}
