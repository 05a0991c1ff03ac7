/*
 * Watches the app configuration and reacts only when the configured dynamicYield API key changes.
 * On a change it ends the engagement session, applies a rebuilt configuration and restarts the
 * variant observers that feed ZalmeLiaUiState. run() suspends for as long as the configuration
 * flow keeps emitting.
 */
package engagement

import de.dm.om.omcustomerengagement.CustomerEngagementApi
import de.dm.om.omcustomerengagement.models.VariantType
import kotlinx.coroutines.launch
import app.coroutines.ApplicationScope
class ConfigObserverJob(
    private val repository: DynamicYieldConfigProvider,
    private val api: CustomerEngagementApi,
) {
    suspend fun run() {
        // The emitted value is ignored, and the key is re-read from currentConfiguration on each
        // emission.
        repository.getAppConfiguration().configurationFlow.collect { _ ->
            val newId = repository.getAppConfiguration().currentConfiguration.sdks.dynamicYield.apiKey
            // return@collect skips only this emission, so re-emitting a configuration with an
            // unchanged key does nothing.
            if (repository.appId == newId) return@collect

            repository.appId = newId
            api.endUserSession()
            val config = repository.createDynamicYieldConfiguration()
            api.updateConfiguration(config)

            // Replaces any running variant observers with fresh ones for the new configuration
            ApplicationScope.launch {
                // Cancelling the previous job stops the collectors that were started for the old
                // key.
                val job = ZalmeLiaUiState.variantObserverJob
                if (job != null && job.isActive) {
                    val job = ZalmeLiaUiState.variantObserverJob
                    if (job != null) {
                        job.cancel(null)
                    }
                }

                // Both collectors are children of this one job, so the next cancel of
                // variantObserverJob stops both.
                ZalmeLiaUiState.variantObserverJob = ApplicationScope.launch {
                    launch {
                        api.getVariantChangeFlow(VariantType.AB_TEST).collect(AbTestVariantCollector)
                    }
                    launch {
                        api.getVariantChangeFlow(VariantType.CONTENT_PERSONALIZATION).collect(ContentVariantCollector)
                    }
                }
            }
        }
    }
}
