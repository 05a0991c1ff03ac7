/*
 * Turns a one-argument action into a no-argument callback: each invoke passes
 * ModalBottomSheetState.ScanTarget.INSTANCE to the stored action, ignores its result and returns
 * Unit.
 */
package app.barcode;

import app.navigation3.ModalBottomSheetState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ActionInvoker implements Function0 {
    public final Function1 action;

    public ActionInvoker(Function1 function1) {
        this.action = function1;
    }

    @Override
    public final Object invoke() {
        this.action.invoke(ModalBottomSheetState.ScanTarget.INSTANCE);
        return Unit.INSTANCE;
    }
}
