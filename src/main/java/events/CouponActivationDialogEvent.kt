package events

import de.dm.meindm.android.tracking.events.UserActionTrackingEvent

/** The user's answer ([action]: "ok" or "cancel") in the coupon activation error dialog. */
class CouponActivationDialogEvent(action: String) : UserActionTrackingEvent("coupon_activation_dialog", keyword = action)
