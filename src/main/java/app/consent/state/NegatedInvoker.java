/*
 * Wraps a boolean callback and, when invoked, always passes it the inverse of the captured negate
 * flag.
 */
package app.consent.state;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NegatedInvoker implements Function1 {
    public final Function1 action;
    public final boolean negate;

    public NegatedInvoker(Function1 action, boolean negate) {
        this.action = action;
        this.negate = negate;
    }

    @Override
    public final Object invoke(Object value) {
        ((Boolean) value).booleanValue();
        // The incoming value does not affect the result: negate true sends false, and negate false
        // sends true.
        Boolean negated = !this.negate;
        this.action.invoke(negated);
        return Unit.INSTANCE;
    }
}
