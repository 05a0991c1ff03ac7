/*
 * Runs a required first action and then an optional second one.
 */
package app.error.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SequentialAction implements Function0 {
    public final Function0 $first;
    public final Function0 $second;

    public SequentialAction(Function0 first, Function0 second) {
        this.$first = first;
        this.$second = second;
    }

    public final Object invoke() {
        // first is called without a null check, while second is skipped when null; an exception
        // from first keeps second from running.
        this.$first.invoke();
        Function0 second = this.$second;
        if (second != null) {
            second.invoke();
        }

        return Unit.INSTANCE;
    }
}
