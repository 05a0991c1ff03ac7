/*
 * Callback that turns Firebase Analytics on or off in the holder's app tracker according to its
 * Boolean argument.
 */
package tracking2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FirebaseAnalyticsToggle implements Function1<Boolean, Unit> {
    public final FirebaseConsentHandler holder;

    public FirebaseAnalyticsToggle(FirebaseConsentHandler holder) {
        this.holder = holder;
    }

    @Override
    public Unit invoke(Boolean apply) {
        // A null argument throws NullPointerException here when it is unboxed.
        if (apply) {
            holder.getAppTracker().enableFirebaseAnalytics();
        } else {
            holder.getAppTracker().disableFirebaseAnalytics();
        }
        return Unit.INSTANCE;
    }
}
