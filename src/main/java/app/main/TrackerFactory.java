/*
 * Zero-argument factory that creates a new AppTracker on each call. It uses the application, the
 * fixed string "production", and the customer id read from the account service at that moment, so
 * a later login change needs a new call.
 */
package app.main;

import de.dm.meindm.android.MyDmApplication;
import de.dm.meindm.android.tracking.AppTracker;

import kotlin.jvm.functions.Function0;

public final class TrackerFactory implements Function0<AppTracker> {
    public final MyDmApplication app;

    public TrackerFactory(MyDmApplication app) {
        this.app = app;
    }

    @Override
    public final AppTracker invoke() {
        MyDmApplication.Companion companion = MyDmApplication.Companion;
        MyDmApplication myDmApplication = this.app;
        return new AppTracker(myDmApplication, "production", myDmApplication.getCustomerAccountService().getCustomerId());
    }

}
