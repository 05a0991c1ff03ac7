/*
 * Casts the argument to String, hands it to AppTracker.onSasEventTracked, and returns that result.
 * Any other argument type throws ClassCastException.
 */
package de.dm.meindm.android.tracking;

import kotlin.jvm.functions.Function1;

public final class AppTrackerSasEventFunction implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return AppTracker.onSasEventTracked((String) obj);
    }
}
