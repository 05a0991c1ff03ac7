/*
 * Adapter that runs the wrapped no-argument action, discards whatever it returns and yields Unit
 * instead.
 */
package app.cart3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class InvokeAction implements Function0 {
    public final Function0 action;

    public InvokeAction(Function0 action) {
        this.action = action;
    }

    @Override
    public final Object invoke() {
        this.action.invoke();
        return Unit.INSTANCE;
    }
}
