/*
 * Passes all five constructor arguments unchanged to PageMetaInfoTrackingEvent and adds no members
 * of its own.
 */
package tracking.pagemeta

import de.dm.meindm.android.tracking.events.PageMetaInfoTrackingEvent

class PageMetaTrackingEvent(
        pageName: String?,
        pageType: String?,
        pageId: Int?,
        pageSection: String?,
        trackingRelevantFlags: Int
) : PageMetaInfoTrackingEvent(pageName, pageType, pageId, pageSection, trackingRelevantFlags)
