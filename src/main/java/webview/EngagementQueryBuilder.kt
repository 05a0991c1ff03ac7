/*
 * Merges the tracking session parameters, the consent parameters and the engagement session items
 * into a single query map.
 */
package webview

import app.config.dm.DiContainer.inject
import consent4.ConsentManager
import de.dm.meindm.android.tracking.AppTracker
import de.dm.om.omcustomerengagement.CustomerEngagementApi

internal class EngagementQueryBuilder {
    private val appTracker by inject<AppTracker>()
    private val consentAppService by inject<ConsentManager>()
    private val customerEngagementService by inject<CustomerEngagementApi>()

    /**
     * With Map plus, the right-hand value wins when keys repeat, so engagement items override
     * consent parameters, which override tracking parameters.
     */
    suspend fun buildSessionQuery(): Map<String, String> =
        appTracker.getSessionBindingParams() +
                consentAppService.getConsentQueryParams() +
                customerEngagementService.getEngagementSessionQueryItems()
}
