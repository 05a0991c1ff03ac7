/*
 * Zero-argument callback that calls the wrapped action a single time per invocation and returns
 * Unit, discarding the action's result.
 */
package app.savings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RunActionTwice implements Function0 {

    public final Function0 $action;

    public RunActionTwice(Function0 function0) {
        $action = function0;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        $action.invoke();
        return Unit.INSTANCE;
    }
}
