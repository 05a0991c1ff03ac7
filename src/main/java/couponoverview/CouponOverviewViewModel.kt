package couponoverview

import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.ViewModel
import app.config.dm.ApplicationContextProvider
import app.config.dm.DiProperty
import coupons.CouponService
import de.dm.meindm.android.tracking.AppTracker

/** CouponOverviewFragment's state: the coupon store, the tracker and whether notifications may be shown. */
class CouponOverviewViewModel : ViewModel() {
    val couponService: CouponService by DiProperty()
    val trackAppplication: AppTracker by DiProperty()
    private val applicationContextProvider: ApplicationContextProvider by DiProperty()

    /** Whether the app may post notifications (the user has not turned them off). */
    val isNotificationPermissionAvailable: Boolean
        get() = NotificationManagerCompat.from(applicationContextProvider.context).areNotificationsEnabled()

    /** Loads the coupon list into the store; false when loading failed. */
    suspend fun loadCoupons(): Boolean = couponService.updateCoupons(false)

    companion object {
        const val TAG = "CouponOverviewViewModel"
    }
}
