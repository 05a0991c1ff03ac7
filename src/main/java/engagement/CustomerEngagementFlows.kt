package engagement

import de.dm.om.omcustomerengagement.CustomerEngagementApi
import de.dm.om.omcustomerengagement.models.VariantType
import kotlinx.coroutines.flow.Flow

/** The user's A/B test groups (campaign id to variant), as they change. */
val CustomerEngagementApi.abTests: Flow<Map<String, String>?>
    get() = getVariantChangeFlow(VariantType.AB_TEST)

/** The user's content personalization groups (campaign id to variant), as they change. */
val CustomerEngagementApi.personalization: Flow<Map<String, String>?>
    get() = getVariantChangeFlow(VariantType.CONTENT_PERSONALIZATION)
