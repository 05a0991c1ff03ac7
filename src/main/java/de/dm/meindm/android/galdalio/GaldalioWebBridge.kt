/*
 * Receives callbacks from the web player's JavaScript through @JavascriptInterface methods and
 * turns them into app state, tracking events and Android intents. Playback status, initialization
 * and mode changes go to the shared state handler, player position goes to the presenter, and
 * show, product and calendar actions produce tracking events. onPlay must run before
 * onProductClick for the tracked title to be set. WebView calls these methods on a background
 * thread, and the coupon request is launched in the lifecycle scope, tying it to that lifecycle.
 */
package de.dm.meindm.android.galdalio

import android.webkit.JavascriptInterface
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleCoroutineScope
import app.config.AppConfiguration2
import app.config.dm.DiProperty
import app.logging.AppLogger
import app.player.GaldalioPresenter
import app.player.extractPageNumber
import app.support.SnackbarHelper
import de.dm.meindm.android.intentutils.IntentUtils
import de.dm.meindm.android.maut.network.MautStatus
import de.dm.meindm.android.tracking.AppTracker
import kotlinx.coroutines.launch
import maut.trigger.MautTrigger
import org.json.JSONObject
import tracking.DefaultUserActionEvent
import tracking.DmLiveAddCalendarAdjustEvent
import tracking.DmLiveProductClickTrackingEvent
import tracking.DmLiveShowStartedUserActionTrackingEvent
import tracking.DmLiveStartLiveShowAdjustEvent

/**
 * showId is fixed for each bridge and is the value used in product and calendar events, while
 * onPlay logs and tracks the showId that JavaScript passes to it instead.
 */
class GaldalioWebBridge(private val lifecycleScope: LifecycleCoroutineScope, private val view: FrameLayout, private val showId: String) {

    private val galdalioStateHandler by DiProperty(GaldalioStateHandler::class)
    private val galdalioPipCoordinator by DiProperty(GaldalioPresenter::class)
    private val mautService by DiProperty(MautTrigger::class)

    private val appTracker by DiProperty(AppTracker::class)

    private val intentUtils by DiProperty(IntentUtils::class)

    private val dateUtils = AppConfiguration2


    /**
     * Title of the last show reported by onPlay; it stays empty, and is tracked empty, if a
     * product is clicked before any onPlay.
     */
    private var currentTitle = ""

    @Suppress("unused")
    @JavascriptInterface
    fun onCompatibilityCheck(isCompatible: Boolean) {
        galdalioStateHandler.initializingFlow.value = false // initializing is finished, whatever the state will be
        // Only a failed check resets the player; a passing one leaves it running.
        if (!isCompatible) {
            AppLogger.error(TAG, "Galdalio compatibility check failed")
            galdalioStateHandler.resetPlayer()
        }
    }

    @Suppress("unused")
    @JavascriptInterface
    fun onPlay(showId: String, title: String, isLive: Boolean) {
        currentTitle = title
        AppLogger.info(TAG, "onPlay: showId: $showId, title: $title, isLive: $isLive")

        appTracker.track(DmLiveShowStartedUserActionTrackingEvent(showId, title, isLive))

        // the adjust tracking event must be send for live shows ONLY
        if (isLive) {
            appTracker.track(DmLiveStartLiveShowAdjustEvent(showId, title))
        } else {
            AppLogger.debug(TAG, "Won't track DmLiveStartLiveShowAdjustEvent for showId $showId, show is not live.")
        }

        // trigger maut plugin
        lifecycleScope.launch {
            val response = mautService.triggerDmLiveCoupon(showId, title, isLive)
            val status = response?.status
            AppLogger.debug(TAG, "maut status: $status")
            // A null response gives a null status, which never equals the name string, so no
            // message appears; any status other than SUCCESS is only logged.
            if (status == MautStatus.SUCCESS.name) {
                view.context?.let {
                    SnackbarHelper.showInfoMessage(view, it.getString(R.string.this_is_your_coupon))
                }
                    ?: AppLogger.error(TAG, "Failed to show maut coupon message, because of context is null")
            }
        }
    }

    @Suppress("unused")
    @JavascriptInterface
    fun onPlaybackStatusReceived(
        playing: Boolean,
        suspended: Boolean,
        muted: Boolean,
        seeking: Boolean,
        ended: Boolean,
        started: Boolean,
        playbackRate: Int,
        width: Int,
        height: Int,
    ) {
        // JavaScript bridge methods take only primitives and strings, so the flat arguments are
        // reassembled into one PlaybackStatus here.
        val playbackStatus = PlaybackStatus(
            playing = playing,
            suspended = suspended,
            muted = muted,
            seeking = seeking,
            ended = ended,
            started = started,
            playbackRate = playbackRate,
            videoPlayerSize = PlaybackStatus.VideoPlayerSize(width = width, height = height)
        )
        AppLogger.info(TAG, "onPlaybackStatusReceived: $playbackStatus")
        galdalioStateHandler.updatePlaybackStatus(playbackStatus)
    }

    @Suppress("unused")
    @JavascriptInterface
    fun onPlayerClose() {
        AppLogger.info(TAG, "onPlayerClose")
        galdalioStateHandler.resetPlayer() // exit the galdalio player
    }

    @Suppress("unused")
    @JavascriptInterface
    fun onPlayerInitialized() {
        AppLogger.info(TAG, "onPlayerInitialized")
    }

    // trigger the pip video view
    @Suppress("unused")
    @JavascriptInterface
    fun onPlayerModeChanged(isPip: Boolean) {
        AppLogger.info(TAG, "onPlayerModeChanged: $isPip")
        // Writing pipFlow publishes the new mode to whatever collects from the state handler.
        galdalioStateHandler.pipFlow.value = isPip
    }

    @Suppress("unused")
    @JavascriptInterface
    fun onPlayerPause() {
        AppLogger.info(TAG, "onPlayerPause")
    }

    // stores the player's edges: right = left + width, bottom = top + height
    @Suppress("unused")
    @JavascriptInterface
    fun onPlayerPositionUpdate(left: Int, top: Int, width: Int, height: Int) {
        // Each update overwrites all four values; for left 10, top 20, width 200 and height 100
        // the stored values are 10, 20, 210 and 120.
        galdalioPipCoordinator.rectLeft = left
        galdalioPipCoordinator.rectTop = top
        galdalioPipCoordinator.rectWidth = left + width
        galdalioPipCoordinator.rectHeight = top + height
    }

    @Suppress("unused")
    @JavascriptInterface
    fun onPlayerResume() {
        AppLogger.info(TAG, "onPlayerResume")
    }

    @Suppress("unused")
    @JavascriptInterface
    fun onProductClick(gtin: String, productName: String, isLive: Boolean) {
        // For a GTIN that extractPageNumber can't handle, a warning is logged and the event still
        // goes out with the text "Invalid GTIN" in productGtin.
        val pageNumber = extractPageNumber(gtin)
        if (pageNumber == null) {
            AppLogger.warn(TAG, "Invalid GTIN: $gtin")
        }

        val campaignPageNumber = pageNumber ?: "Invalid GTIN"

        appTracker.track(
            DmLiveProductClickTrackingEvent(
                showId = showId,
                showTitle = currentTitle,
                productGtin = campaignPageNumber,
                productName = productName,
                isLive = isLive
            )
        )
    }


    // onShowAddToCalendar(title, start, duration, url)
    @Suppress("unused")
    @JavascriptInterface
    fun onShowAddToCalendar(title: String, startDateString: String, durationMillis: Int, url: String) {
        // Without a context nothing is tracked or inserted, only logged; if parseDate returns
        // null, the whole block is skipped without any log.
        view.context?.let { context ->

            dateUtils.parseDate(startDateString)?.let { startDate ->
                val calendarTitle = context.getString(R.string.add_to_calendar_title_template, title)
                val calendarLocation = context.getString(R.string.add_to_calendar_location_template)
                val calendarStartTimeMillis = startDate.time
                // End time is start plus duration, e.g. a start of 1000000 ms and a duration of
                // 3600000 gives 4600000.
                val calendarEndTimeMillis = calendarStartTimeMillis + durationMillis.toLong()
                val calendarDescription = context.getString(R.string.add_to_calendar_description_template, url)

                // JSONObject.quote escapes the title and adds its surrounding quotes, so a title
                // like He said "hi" stays valid JSON; showId is inserted as is.
                appTracker.track(
                    DefaultUserActionEvent(
                        "dmlive_add_to_calendar", """
        {
        "show_id":"$showId",
        "show_title":${JSONObject.quote(title)}
        }
        """.trimIndent()
                    )
                )

                // Both tracking events are sent before the calendar insert is requested, so they
                // go out even if the insert then fails.
                appTracker.track(
                    DmLiveAddCalendarAdjustEvent(
                        showId = showId,
                        title = title
                    )
                )

                intentUtils.insertCalendarEvent(
                    context = context,
                    title = calendarTitle,
                    location = calendarLocation,
                    startTimeMillis = calendarStartTimeMillis,
                    endTimeMillis = calendarEndTimeMillis,
                    description = calendarDescription
                )
            }
        }
            ?: AppLogger.error(TAG, "Failed showAddToCalendar, because of context is null")
    }

    // onShowShare(url)
    @Suppress("unused")
    @JavascriptInterface
    fun onShowShare(url: String) {
        // The url is put into the share message template and handed to intentUtils; a missing
        // context is only logged.
        view.context?.let { context ->
            intentUtils.startShowIntent(
                context = context,
                text = context.getString(R.string.message_share, url)
            )
        }
            ?: AppLogger.error(TAG, "Failed to show StreamShop url, because of context is null")
    }

    companion object {
        /**
         * Log tag taken from the class's simple name.
         */
        private val TAG = GaldalioWebBridge::class.java.simpleName
    }

}
