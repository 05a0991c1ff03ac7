/*
 * Flips the Boolean held in the y0.p0_2 state on each invoke, so false becomes true and true
 * becomes false.
 */
package app.barcode;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ToggleAction implements Function0 {
    public final y0.p0_2 state;

    public ToggleAction(y0.p0_2 mutableState) {
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        y0.p0_2 mutableState = this.state;
        // A null or non-Boolean value throws during the cast or unboxing, and the state is left
        // unchanged.
        mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
        return Unit.INSTANCE;
    }
}
