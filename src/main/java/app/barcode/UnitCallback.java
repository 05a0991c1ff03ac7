/*
 * Runs the wrapped no-argument callback on each invoke, discards whatever it returns and yields
 * Unit instead.
 */
package app.barcode;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UnitCallback implements Function0<Unit> {
    public final Function0 callback;

    public UnitCallback(Function0 function0) {
        this.callback = function0;
    }

    @Override
    public final Unit invoke() {
        this.callback.invoke();
        return Unit.INSTANCE;
    }
}
