/*
 * Each invoke calls the stored one-argument callback with Boolean.FALSE, ignores its result and
 * returns Unit to the caller.
 */
package app.barcode;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class FalseCallbackThird implements Function0 {
    public final Function1 callback;

    public FalseCallbackThird(Function1 function1) {
        this.callback = function1;
    }

    @Override
    public final Object invoke() {
        this.callback.invoke(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
