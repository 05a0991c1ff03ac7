/*
 * Runs onClose on invoke only when enabled was true at construction. The flag is fixed per
 * instance, so changing it needs a new instance.
 */
package app.cart3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConditionalActionLambda2 implements Function0<Unit> {
    public final boolean enabled;
    public final Function0 onClose;


    public ConditionalActionLambda2(boolean enabled, Function0 onClose) {
        this.enabled = enabled;
        this.onClose = onClose;
    }

    @Override
    public final Unit invoke() {
        if (this.enabled) {
            this.onClose.invoke();
        }

        return Unit.INSTANCE;
    }
}
