/*
 * Forwards each invoke to AppTracker.onLogoutSucceeded() and returns its result, so the call can
 * be passed around as a Function0.
 */
package de.dm.meindm.android.tracking;

import kotlin.jvm.functions.Function0;

public final class AppTrackerLogoutProvider implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return AppTracker.onLogoutSucceeded();
    }
}
