package tracking2;

import de.dm.meindm.android.tracking.AppTracker;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;

/**
 * Enables or disables Dynamic Yield tracking depending on the given consent.
 */
public final class DynamicYieldToggle implements Function1<Boolean, Unit> {
    public final DynamicYieldConsentHandler holder;

    public DynamicYieldToggle(DynamicYieldConsentHandler holder) {
        this.holder = holder;
    }

    @Override
    public Unit invoke(Boolean apply) {
        // apply is a boxed Boolean, so a null argument throws NullPointerException on unboxing.
        if (apply) {
            // The tracker is looked up through the holder's delegate on every call, using its
            // first property as the key.
            KProperty property = DynamicYieldConsentHandler.PROPERTIES[0];
            ((AppTracker) holder.appTracker.getValue(property)).enableDynamicYield();
        } else {
            KProperty property = DynamicYieldConsentHandler.PROPERTIES[0];
            ((AppTracker) holder.appTracker.getValue(property)).disableDynamicYield();
        }
        return Unit.INSTANCE;
    }
}
