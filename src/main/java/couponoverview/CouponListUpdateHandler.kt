/*
 * Observes (mode, count) pairs and rewrites the matching tab's title. The tab is found by the
 * mode's ordinal, so tabs must be in CouponListMode order.
 */
package couponoverview

import androidx.lifecycle.Observer
import databinding.CouponOverviewBinding
import de.dm.meindm.android.R
import de.dm.meindm.android.couponing.ui.list.CouponListMode

/** Shows a list mode's coupon count in its tab's title, e.g. "Activated (2)". */
class CouponListUpdateHandler(private val binding: CouponOverviewBinding) : Observer<Pair<CouponListMode, Int>> {
    override fun onChanged(value: Pair<CouponListMode, Int>) {
        val (mode, count) = value
        // When no tab exists at that index, for example before the tabs are created, the update is
        // dropped.
        val tab = binding.tabs.getTabAt(mode.ordinal) ?: return
        val context = binding.root.context
        tab.text = context.getString(R.string.coupon_list_tab_count, context.getString(mode.titleStringResourceId), count)
    }
}
