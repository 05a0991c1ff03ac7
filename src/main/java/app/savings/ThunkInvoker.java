/*
 * Zero-argument callback that runs the wrapped confirm action once and returns Unit, dropping the
 * action's own result.
 */
package app.savings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ThunkInvoker implements Function0 {
    public final Function0 $onConfirm;

    public ThunkInvoker(Function0 function0) {
        $onConfirm = function0;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        $onConfirm.invoke();
        return Unit.INSTANCE;
    }
}
