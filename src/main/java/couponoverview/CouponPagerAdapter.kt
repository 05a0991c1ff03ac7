/*
 * Builds one CouponListFragment per list mode and titles each page from the mode's string
 * resource. In all three methods, position is an index into CouponListMode.entries.
 */
package couponoverview

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import de.dm.meindm.android.couponing.ui.list.CouponListFragment
import de.dm.meindm.android.couponing.ui.list.CouponListMode

/** One page per list mode, in CouponListMode's order (the tab index is the mode's ordinal). */
@Suppress("DEPRECATION")
class CouponPagerAdapter(private val context: Context, fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = CouponListMode.entries.size

    /**
     * Only the shown page's fragment reaches resumed. getItem runs only when the manager has no
     * fragment for that position yet.
     */
    override fun getItem(position: Int): Fragment = CouponListFragment.newInstance(CouponListMode.entries[position])

    override fun getPageTitle(position: Int): CharSequence =
        context.getString(CouponListMode.entries[position].titleStringResourceId)
}
