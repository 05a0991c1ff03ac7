/*
 * Snackbar callback that reports the held error event to the app tracker when the snackbar
 * appears. A null event makes onShown do nothing.
 */
package app.support;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import de.dm.meindm.android.tracking.AppTracker;
import de.dm.meindm.android.tracking.events.ErrorTrackingEvent;

import kotlin.reflect.KProperty;

public final class ErrorTrackingSnackbarCallback extends BaseTransientBottomBar.BaseCallback<Snackbar> {
    public final ErrorTrackingEvent event;

    public ErrorTrackingSnackbarCallback(ErrorTrackingEvent errorTrackingEvent) {
        this.event = errorTrackingEvent;
    }

    @Override
    public final void onShown(Snackbar snackbar) {
        ErrorTrackingEvent errorTrackingEvent = this.event;
        if (errorTrackingEvent != null) {
            // The tracker is read through SnackbarHelper's shared delegate with its first
            // descriptor. Every onShown call tracks the event again, so a snackbar shown twice
            // records it twice.
            KProperty<Object> property = SnackbarHelper.properties[0];
            ((AppTracker) SnackbarHelper.appTracker.getValue(property)).track(errorTrackingEvent);
        }
    }
}
