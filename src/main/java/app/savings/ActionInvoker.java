/*
 * Zero-argument callback that, when run, passes the LoyaltyClaimRequestScreen singleton to the
 * wrapped one-argument handler and returns Unit.
 */
package app.savings;

import events.LoyaltyClaimRequestScreen;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ActionInvoker implements Function0 {
    public final Function1 $onAction;

    public ActionInvoker(Function1 function1) {
        $onAction = function1;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The handler's own return value is dropped, so callers always get Unit.
        $onAction.invoke(LoyaltyClaimRequestScreen.INSTANCE);
        return Unit.INSTANCE;
    }
}
