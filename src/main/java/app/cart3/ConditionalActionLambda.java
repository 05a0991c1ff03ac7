/*
 * Calls closeModal when invoked, but only if showModal was true when this object was built;
 * otherwise it does nothing. Both paths return Unit.
 */
package app.cart3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConditionalActionLambda implements Function0<Unit> {
    public final boolean showModal;
    public final Function0 closeModal;


    public ConditionalActionLambda(boolean showModal, Function0 closeModal) {
        this.showModal = showModal;
        this.closeModal = closeModal;
    }

    @Override
    public final Unit invoke() {
        if (this.showModal) {
            this.closeModal.invoke();
        }

        return Unit.INSTANCE;
    }
}
