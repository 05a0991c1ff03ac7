/*
 * A boolean callback that casts and unboxes its argument, so a non-Boolean or null throws, and
 * otherwise does nothing and returns Unit.
 */
package app.consent.state;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NoOpBooleanAction implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        ((Boolean) obj).booleanValue();
        return Unit.INSTANCE;
    }
}
