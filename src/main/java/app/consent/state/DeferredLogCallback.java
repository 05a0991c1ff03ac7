/*
 * A no-argument callback switched on kind. Kind 0 calls showError with
 * BFF_CUSTOMER_QR_CODE_INVALID on the CustomerCardViewModel in payload and returns Unit. Every
 * other kind passes payload, as a String, to prefixDebug and returns its result.
 */
package app.consent.state;

import de.dm.om.omconsentsdk.logger.Logger;

import app.customer.BffCustomerErrorType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeferredLogCallback implements Function0 {
    public final int kind;
    public final Object payload;

    public DeferredLogCallback(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        Object payload = this.payload;
        // kind is fixed at construction, so a given instance always takes the same branch.
        switch (kind) {
            case 0: {
                CustomerCardViewModel.Companion companion = CustomerCardViewModel.Companion;
                BffCustomerErrorType errorType = BffCustomerErrorType.BFF_CUSTOMER_QR_CODE_INVALID;
                ((CustomerCardViewModel) payload).showError(errorType);
                return Unit.INSTANCE;
            }
            default:
                return Logger.DefaultImpls.prefixDebug((String) payload);
        }
    }
}
