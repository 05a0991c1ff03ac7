/*
 * Turns pager page changes into tracking events, one per list mode, and maps the position to a
 * mode by CouponListMode order.
 */
package couponoverview

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.config.dm.DiProperty
import de.dm.meindm.android.couponing.ui.list.CouponListMode
import de.dm.meindm.android.tracking.AppTracker
import de.dm.meindm.android.tracking.events.PageMetaInfoTrackingEvent

/** Tracks the list page the user turns to in [fragment]'s pager (not the page it opens on). */
class CouponPageChangeListener(private val fragment: Fragment) : ViewPager.SimpleOnPageChangeListener() {
    private val appTracker: AppTracker by DiProperty()

    override fun onPageSelected(position: Int) {
        // A selection made while the fragment is not resumed is skipped and never tracked later.
        if (!fragment.isResumed) return
        appTracker.track(
            when (CouponListMode.entries[position]) {
                CouponListMode.ACTIVATED -> PageMetaInfoTrackingEvent.CouponListActivated
                CouponListMode.NOT_ACTIVATED -> PageMetaInfoTrackingEvent.CouponListNotActivated
            },
        )
    }
}
