/*
 * Drives the customer consent API. start launches the API once, or restarts it after refreshState,
 * then suspends until a consent prompt finishes or is skipped. collectConsentFlow follows the
 * stream that the first start stored, so it needs start to have run first. handleConsentState
 * picks an updater action from each state's change reason and hands over the value in
 * currentState.
 */
package consent4

import android.content.Context
import de.dm.om.omconsentsdk.ConsentChangeReason
import de.dm.om.omconsentsdk.ConsentState
import de.dm.om.omconsentsdk.CustomerConsentApi
import app.config.dm.DiProperty
import kotlinx.coroutines.flow.SharedFlow
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class ConsentManager {

    private val updater = ConsentManager2()

    /**
     * Set by refreshState without the lock; start reads and clears it under the lock, but only
     * once a stream already exists.
     */
    private var restartRequired = false

    val customerConsentApi: CustomerConsentApi by DiProperty(CustomerConsentApi::class)

    /** The consent API's stream of states; set by the first start. */
    var consentFlow: SharedFlow<ConsentState?>? = null

    /**
     * Read afresh on each handleConsentState and refreshState call and passed to the updater; it
     * starts as ConsentState2.Unknown.
     */
    val currentState = AtomicReference(ConsentState2.Unknown)

    /**
     * Serializes start so two concurrent callers cannot both see a null stream and start the API
     * twice; the lock stays held while the prompt is open.
     */
    private val lock = Mutex()

    suspend fun handleConsentState(consentState: ConsentState?) {
        if (consentState == null) {
            ConsentLogging.logger.debug(TAG, "Not updating consent. No consent information available yet")
            return
        }
        // This local snapshot shadows the property, so every branch below passes the same value.
        val currentState = currentState.get()
        // ERROR and RESET both reset through the updater, and ERROR also logs at critical level;
        // any other reason applies the state's consents if they are present.
        when (consentState.changeReason) {
            ConsentChangeReason.SHOULD_COLLECT_CONSENT -> updater.applyEnabledConsents(currentState)
            ConsentChangeReason.ERROR -> {
                ConsentLogging.logger.critical(
                    TAG,
                    "Error while updating consentState: ${consentState.error}. Disabling all services and shutting down consent service.")
                updater.resetConsentState(currentState)
            }

            ConsentChangeReason.RESET -> updater.resetConsentState(currentState)
            else -> {
                val serviceConsents = consentState.consents
                if (serviceConsents != null) {
                    updater.updateConsent(serviceConsents, currentState)
                } else {
                    ConsentLogging.logger.debug(TAG, "Not updating consent. No consent information available yet")
                }
            }
        }
    }

    suspend fun collectConsentFlow() {
        val consentFlow = consentFlow
        if (consentFlow == null) {
            ConsentLogging.logger.critical(TAG, "Consent flow is null. Please make sure start has been called before.")
            return
        }
        // A SharedFlow never completes, so this call suspends for as long as the collecting
        // coroutine lives.
        consentFlow.collect(ConsentStateCollector<ConsentState?>(this))
    }

    suspend fun refreshState() {
        val currentState = currentState.get()
        updater.resetConsentState(currentState)
        restartRequired = true // Restart the consent client on the next start call.
    }

    /**
     * Returns the consent session query parameters of the consent API.
     */
    fun getConsentQueryParams(): Map<String, String> {
        val queryParams = customerConsentApi.getConsentSessionQueryParam()
        // A missing, null or empty ucControllerId only logs a warning; the map is returned
        // unchanged either way.
        if (!queryParams.containsKey("ucControllerId") || queryParams["ucControllerId"].isNullOrEmpty()) {
            ConsentLogging.logger.warning(TAG, "Consent session query param ucControllerId not found.")
        }
        return queryParams
    }

    suspend fun fetchConsents(): Map<String, Boolean> {
        val consents = customerConsentApi.getConsents()
        // For duplicate service IDs the last entry wins.
        return consents.associate { consent ->
            consent.serviceID to consent.isConsentGiven
        }
    }

    /**
     * Starts the consent API on the first call (restarts it if required) and prompts for consent
     * when it should be collected.
     */
    suspend fun start(context: Context) {
        lock.withLock {
            // The first start starts the consent API and keeps its stream for collectConsentFlow.
            if (consentFlow == null) {
                consentFlow = customerConsentApi.start(OMConsentOptionsFactory().createConsentOptions())
            } else if (restartRequired) {
                customerConsentApi.restart(OMConsentOptionsFactory().createConsentOptions())
                restartRequired = false
            }

            val shouldCollectConsent = customerConsentApi.shouldCollectConsent()
            ConsentLogging.logger.debug(TAG, "Should collect consent. Prompting for consent.")
            // Suspends start while it still holds the lock, until the prompt callback or the
            // no-prompt branch resumes the continuation; the launch runs in the caller's coroutine
            // context.
            suspendCancellableCoroutine<Unit> { cont ->
                CoroutineScope(cont.context).launch {
                    if (shouldCollectConsent) {
                        // prompts user for consent. When the prompt is finished
                        // we finish the coroutine and go on
                        customerConsentApi.promptForConsent(context) {
                            ConsentLogging.logger.debug(TAG, "Consent prompt finished.")
                            cont.resume(Unit)
                        }
                    } else {
                        ConsentLogging.logger.debug(TAG, "Consent prompt not necessary.")
                        cont.resume(Unit)
                    }
                }
            }
        }
    }

    companion object {
        @JvmField internal val TAG = ConsentManager::class.java.simpleName
    }
}
