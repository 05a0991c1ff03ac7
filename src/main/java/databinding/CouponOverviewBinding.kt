package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import couponoverview.CouponOverviewViewModel
import de.dm.meindm.android.R

/** The views of res/layout/fragment_coupon_overview.xml, as data binding generates them for CouponOverviewFragment. */
class CouponOverviewBinding private constructor(val root: View) {
    val container: ViewPager = root.findViewById(R.id.container)
    val tabs: TabLayout = root.findViewById(R.id.tabs)

    /** The layout's variables (the layout binds no expression to them). */
    var viewModel: CouponOverviewViewModel? = null
    var lifecycleOwner: LifecycleOwner? = null

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CouponOverviewBinding {
            val root = inflater.inflate(R.layout.fragment_coupon_overview, parent, false)
            if (attachToParent) parent?.addView(root)
            return CouponOverviewBinding(root)
        }
    }
}
