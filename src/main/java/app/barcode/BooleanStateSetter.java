/*
 * Sets the held state to TRUE on every invoke, whatever Boolean arrives.
 */
package app.barcode;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BooleanStateSetter implements Function1 {
    public final y0.p0_2 stateHolder;

    public BooleanStateSetter(y0.p0_2 mutableState) {
        this.stateHolder = mutableState;
    }

    @Override
    public final Object invoke(Object obj) {
        ((Boolean) obj).booleanValue();
        this.stateHolder.setValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
