/*
 * Zero-argument callback that runs the action first and the dismiss callback second, then returns
 * Unit.
 */
package app.savings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SequencedAction implements Function0 {
    public final Function0 $onAction;

    public final Function0 $onDismiss;

    public SequencedAction(Function0 function0, Function0 function02) {
        $onAction = function0;
        $onDismiss = function02;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // If the action throws, the dismiss callback is not reached.
        $onAction.invoke();
        $onDismiss.invoke();
        return Unit.INSTANCE;
    }
}
