package tracking2;


import kotlin.Unit;
import kotlin.jvm.functions.Function1;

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
            // The tracker is read through the holder's delegate on every call.
            holder.getAppTracker().enableDynamicYield();
        } else {
            holder.getAppTracker().disableDynamicYield();
        }
        return Unit.INSTANCE;
    }
}
