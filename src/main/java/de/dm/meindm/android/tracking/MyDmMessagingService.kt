package de.dm.meindm.android.tracking

import bb.g_2
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import de.dm.meindm.android.usercentrics.UsercentricsAppService
import fu.c
import fu.p0_2
import injection.Injected
import logging.Logger

class MyDmMessagingService : FirebaseMessagingService() {

    private val appTracker: AppTracker by Injected(AppTracker::class)
    private val coroutineScope = g_2.b(p0_2.b + g_2.d())
    private val usercentricsAppService: UsercentricsAppService by Injected(UsercentricsAppService::class)

    override fun onNewToken(token: String) {
        coroutineScope.c {
            appTracker.onNewFirebaseToken(token)
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Logs the full data payload of every incoming message.
        Logger.log(TAG, "Incoming push message: ${remoteMessage.data}")
        coroutineScope.c {
            // Runs first in the same block, so the message data is handled only after initialize()
            // returns.
            usercentricsAppService.initialize()
            // The tracker receives the raw data map of the message.
            appTracker.handleMobileMessage(remoteMessage.data)
        }
    }

    companion object {
        private const val TAG = "MyDmMessagingService"
    }
}
