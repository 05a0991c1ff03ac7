/*
 * Zero-argument callback that runs the wrapped action once and returns Unit, dropping whatever the
 * action returned.
 */
package app.savings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RunAction implements Function0 {
    public final Function0 $action;

    public RunAction(Function0 function0) {
        $action = function0;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        $action.invoke();
        return Unit.INSTANCE;
    }
}
