/*
 * Builds a JSON string from the fragment's two flags, read through navArgs on each call, for
 * example {"activatedCoupons":false,"refresh":true}.
 */
package app.navargs

import de.dm.meindm.android.reactnative.fragments.CouponCenterFragment
import org.json.JSONObject

class CouponCenterJsonSupplier(private val fragment: CouponCenterFragment) : () -> String {

    override fun invoke(): String {
        return JSONObject()
            .put("activatedCoupons", fragment.navArgs.value.activatedCoupons)
            .put("refresh", fragment.navArgs.value.refresh)
            .toString()
    }
}
