/*
 * Returns the result of TrackingApiNativeModule.newTrackingLogger() on every invoke, so callers
 * can obtain it lazily through a Function0.
 */
package de.dm.meindm.android.reactnative.tracking;

import kotlin.jvm.functions.Function0;

public final class TrackingApiNativeModuleProvider implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return TrackingApiNativeModule.newTrackingLogger();
    }
}
