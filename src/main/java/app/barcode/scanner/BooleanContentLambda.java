/*
 * Captures the arguments of a ScannerScreenKt.AnimatedScanHint call so the composable can be run
 * again later through the generic Function2 interface. Each invocation casts the raw arguments and
 * replays the stored flag, value and callback.
 */
package app.barcode.scanner;

import R0.C0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import y0.K0_2;

public final class BooleanContentLambda implements Function2 {
    public final K0.k.a_2 callback;
    public final boolean flag;
    public final C0_2 value;

    public BooleanContentLambda(boolean flag, C0_2 value, K0.k.a_2 callback, int changed) {
        this.flag = flag;
        this.value = value;
        this.callback = callback;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        return this.invoke((y0.k) composer, ((Number) changed).intValue());
    }

    public final Unit invoke(y0.k composer, int changed) {
        ScannerScreenKt.AnimatedScanHint(this.flag, this.value, this.callback, composer, K0_2.a(1));
        return Unit.INSTANCE;
    }
}
