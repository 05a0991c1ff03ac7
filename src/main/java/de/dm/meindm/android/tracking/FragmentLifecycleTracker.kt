/*
 * Sends one fixed tracking event to AppTracker each time an observed lifecycle reaches the started
 * state.
 */
package de.dm.meindm.android.tracking

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import app.config.dm.DiProperty

import de.dm.meindm.android.tracking.events.TrackingEvent

class FragmentLifecycleTracker(
    private val trackingEvent: TrackingEvent,
) : DefaultLifecycleObserver {
    companion object {
        private const val TAG = "FragmentLifecycleTracker"
    }

    /**
     * AppTracker comes from the DiProperty delegate, not from the constructor.
     */
    private val appTracker by DiProperty(AppTracker::class)

    /**
     * This runs on every start, so returning to the screen tracks the same event again.
     */
    override fun onStart(owner: LifecycleOwner) {
        trackingLogger.info(TAG, "onStart has been called. Tracking event $trackingEvent")
        appTracker.track(trackingEvent)
    }
}
