/*
 * Collects consent states from a flow for one login state fixed at construction. For every
 * emission it logs that login state rather than the emitted value, then hands the emitted consent
 * state to the consent manager.
 */
package consent4;

import de.dm.om.omconsentsdk.ConsentState;
import de.dm.om.omconsentsdk.logger.Logger;

import kotlinx.coroutines.flow.FlowCollector;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class LoginStateCollector<T> implements FlowCollector {
    public final ConsentState2 $loginState;
    public final ConsentManager $handler;

    public LoginStateCollector(ConsentState2 consentState2, ConsentManager consentManager) {
        this.$loginState = consentState2;
        this.$handler = consentManager;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        ConsentState consentState = (ConsentState) obj;
        ConsentManager consentManager = this.$handler;
        ConsentLogger consentLogger = ConsentLogging.logger;
        String str = ConsentManager.TAG;
        Logger.DefaultImpls.debug(consentLogger, str, "Changed login state to " + this.$loginState);
        Object handleConsentState = consentManager.handleConsentState(consentState, continuation);
        // Handled as in ConsentStateCollector: the suspension marker is returned unchanged and any
        // other result becomes Unit.
        return handleConsentState == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? handleConsentState : Unit.INSTANCE;
    }
}
