package app.barcode

import de.dm.meindm.android.tracking.events.UserActionTrackingEvent
import kotlin.jvm.internal.FunctionReferenceImpl
import app.zalmelia.ZalmeLiaViewModel

/**
 * Bound reference whose invocation records a WifiConnectHintView user action. The receiver must be
 * a ZalmeLiaViewModel or the cast throws.
 */
class WifiConnectHintTracker(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int,
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), Function0<Unit> {
    override fun invoke() {
        (receiver as ZalmeLiaViewModel).tracker.track(UserActionTrackingEvent.WifiConnectHintView)
    }
}
