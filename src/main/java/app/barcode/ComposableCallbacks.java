/*
 * Captures the arguments of DebugFeaturesKt.DebugFeatures and replays that call on invoke, taking
 * the y0.k composer from the first argument; the second argument is not read.
 */
package app.barcode;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableCallbacks implements Function2 {
    public final Function1 arg2;
    public final boolean arg3;
    public final K0.k arg4;
    public final boolean arg5;
    public final int updateFlags;
    public final int updateFlags2;
    public final Function1 value;

    public ComposableCallbacks(Function1 function1, Function1 function12, boolean z, K0.k modifier, boolean z2, int i, int i2) {
        this.value = function1;
        this.arg2 = function12;
        this.arg3 = z;
        this.arg4 = modifier;
        this.arg5 = z2;
        this.updateFlags = i;
        this.updateFlags2 = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Only the first flag word gets its lowest bit set and goes through y0.K0_2.a (for example
        // 4 becomes 5 before conversion); updateFlags2 is passed on unchanged.
        int updateChangedFlags = y0.K0_2.a(this.updateFlags | 1);
        boolean z = this.arg5;
        K0.k modifier = this.arg4;
        DebugFeaturesKt.DebugFeatures(this.value, this.arg2, this.arg3, modifier, z, (y0.k) obj, updateChangedFlags, this.updateFlags2);
        return Unit.INSTANCE;
    }
}
