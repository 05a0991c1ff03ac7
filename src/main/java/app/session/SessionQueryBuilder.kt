/*
 * Merges the session-binding, consent and customer-engagement query parameters from three
 * DiContainer-provided services into one map.
 */
package app.session

import app.config.dm.DiContainer
import consent4.ConsentManager
import de.dm.meindm.android.tracking.AppTracker
import de.dm.om.omcustomerengagement.CustomerEngagementApi

internal class SessionQueryBuilder {

  private val appTracker: AppTracker by DiContainer.inject()

  private val consentAppService: ConsentManager by DiContainer.inject()

  private val customerEngagementService: CustomerEngagementApi by DiContainer.inject()

  public suspend fun buildQueryParams(): Map<String, String> {
    // On a duplicate key the later map wins, so engagement values override consent values, and
    // consent values override tracking values.
    return appTracker.getSessionBindingParams() +
      consentAppService.getConsentQueryParams() +
      customerEngagementService.getEngagementSessionQueryItems()
  }

}
