/*
 * Stores the arguments for LoginGateKt.LoginGate so that a later two-argument invoke can replay
 * the call, using its first argument as the y0.k composer and ignoring the second.
 */
package app.barcode;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableArguments implements Function2 {
    public final boolean arg2;
    public final Function0 arg3;
    public final Function1 arg4;
    public final K0.k arg5;
    public final int updateFlags;

    public ComposableArguments(boolean z, Function0 function0, Function1 function1, K0.k modifier, int i) {
        this.arg2 = z;
        this.arg3 = function0;
        this.arg4 = function1;
        this.arg5 = modifier;
        this.updateFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The lowest bit is forced on before conversion by y0.K0_2.a, so stored flags of 6 become
        // 7 and 7 stays 7.
        int changedFlags = y0.K0_2.a(this.updateFlags | 1);
        K0.k modifier = this.arg5;
        LoginGateKt.LoginGate(this.arg2, this.arg3, this.arg4, modifier, (y0.k) obj, changedFlags);
        return Unit.INSTANCE;
    }
}
