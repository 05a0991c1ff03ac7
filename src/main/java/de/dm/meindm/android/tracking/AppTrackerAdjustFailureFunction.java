/*
 * Casts its single argument to String, passes it to AppTracker.onAdjustTrackingFailed, and returns
 * that call's result. A non-String argument throws ClassCastException.
 */
package de.dm.meindm.android.tracking;

import kotlin.jvm.functions.Function1;

public final class AppTrackerAdjustFailureFunction implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return AppTracker.onAdjustTrackingFailed((String) obj);
    }
}
