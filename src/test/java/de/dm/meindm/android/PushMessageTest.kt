package de.dm.meindm.android

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.config.dm.DiContainer
import com.google.firebase.messaging.RemoteMessage
import com.ralnoro.mkt.mobile.sdk.SASCollector
import de.dm.meindm.android.tracking.AppTracker
import de.dm.meindm.android.tracking.MyDmMessagingService
import de.dm.meindm.android.tracking.events.BasicPageTrackingEvent
import de.dm.om.omtracking.TrackingServiceID
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** A push message received by the manifest's messaging service reaches the tracker and its providers. */
@RunWith(AndroidJUnit4::class)
class PushMessageTest {
    /** The backend stand-in: its kill switch answer (none set: level NONE) starts consent on the main screen. */
    @get:Rule
    val standIns = StandIns()
    private val backend get() = standIns.backend


    @Test
    fun pushMessageReachesTheTracker() {
        startWith()
        awaitMain { ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing } }
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val tracker = DiContainer.resolve(AppTracker::class)
        awaitMain { tracker.isTrackingEnabled(TrackingServiceID.SAS).takeIf { it } }

        val delivered = java.util.concurrent.CopyOnWriteArrayList<String>()
        SASCollector.getInstance().setEventCallback { delivered.add(it) }
        val service = Robolectric.buildService(MyDmMessagingService::class.java).create().get()
        service.onNewToken("device-token")
        service.onMessageReceived(RemoteMessage.Builder("app@fcm").addData("MobileMessage", "Coupons for you").build())

        // SAS sends an event once a page is on screen: the message waits for the next page view.
        tracker.track(BasicPageTrackingEvent.StartPageEvent)
        awaitMain { delivered.firstOrNull { "MobileMessage" in it && "Coupons for you" in it } }
        awaitMain { tracker.firebaseToken?.takeIf { it == "device-token" } }
    }
}
