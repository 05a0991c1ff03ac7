/*
 * A Function0 that asks DiContainer.INSTANCE for the AppTracker injectable on each invoke and
 * casts the result. It holds no state of its own.
 */
package app.result2;

import de.dm.meindm.android.tracking.AppTracker;

import app.config.dm.DiContainer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

public final class AppTrackerProvider implements Function0<AppTracker> {
    public AppTrackerProvider() {
        super();
    }

    @Override
    public AppTracker invoke() {
        return (AppTracker) DiContainer.INSTANCE.provideInjectable(Reflection.getOrCreateKotlinClass(AppTracker.class));
    }
}
