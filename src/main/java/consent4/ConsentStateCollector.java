/*
 * Receives consent states from a Kotlin flow, logs each one at debug level and passes it to the
 * consent manager's handler.
 */
package consent4;

import de.dm.om.omconsentsdk.ConsentState;
import de.dm.om.omconsentsdk.logger.Logger;

import kotlinx.coroutines.flow.FlowCollector;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class ConsentStateCollector<T> implements FlowCollector {
    public final ConsentManager $handler;

    public ConsentStateCollector(ConsentManager consentManager) {
        this.$handler = consentManager;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        ConsentState consentState = (ConsentState) obj;
        ConsentManager consentManager = this.$handler;
        ConsentLogger consentLogger = ConsentLogging.logger;
        String str = ConsentManager.TAG;
        Logger.DefaultImpls.debug(consentLogger, str, "Consent state update: " + consentState);
        Object handleConsentState = consentManager.handleConsentState(consentState, continuation);
        // Uses the coroutine convention: when the handler suspends, its COROUTINE_SUSPENDED marker
        // is passed up so emit resumes later. Any other result becomes Unit, meaning the emission
        // is done.
        return handleConsentState == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? handleConsentState : Unit.INSTANCE;
    }
}
