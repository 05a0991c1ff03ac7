/*
 * Forwards each invoke to AppTracker$onLogin$2.onLoginSucceeded() and returns its result, exposing
 * the call as a no-argument Function0.
 */
package de.dm.meindm.android.tracking;

import kotlin.jvm.functions.Function0;

public final class AppTrackerOnLoginProvider implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return AppTracker$onLogin$2.onLoginSucceeded();
    }
}
