/*
 * Inflates the coupon detail layout and keeps its single ComposeView; the layout is always
 * inflated unattached, and added to the parent only when the caller asks.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import de.dm.meindm.android.R

/** The views of res/layout/fragment_coupon_detail.xml, as data binding generates them for CouponDetailFragment. */
class CouponDetailBinding private constructor(val root: View) {
    val composeDetails: ComposeView = root.findViewById(R.id.compose_details)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CouponDetailBinding {
            // Passing false here keeps the inflated layout as the return value; with true, inflate
            // would return the parent, not the layout's root.
            val root = inflater.inflate(R.layout.fragment_coupon_detail, parent, false)
            if (attachToParent) parent?.addView(root)
            return CouponDetailBinding(root)
        }
    }
}
