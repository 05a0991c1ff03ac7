/*
 * Wraps a possibly null Function0 so it can be invoked unconditionally. invoke runs the wrapped
 * callback when present and always returns Unit, discarding the callback's own result.
 */
package de.dm.om.omconsentsdk.usercentrics;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class OptionalCallbackInvoker implements Function0 {
    public final Function0 callback;

    public OptionalCallbackInvoker(Function0 function0) {
        this.callback = function0;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Function0 function0 = this.callback;
        if (function0 != null) {
            function0.invoke();
        }
        return Unit.INSTANCE;
    }
}
