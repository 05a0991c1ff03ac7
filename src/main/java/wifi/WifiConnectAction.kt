/*
 * Click handler that logs a tracking event, then asks the fragment's Wi-Fi manager to add networks
 * for its host activity.
 */
package wifi

import de.dm.meindm.android.feature.customerwifi.CustomerWifiFragment
import de.dm.meindm.android.tracking.events.UserActionTrackingEvent

internal class WifiConnectAction(
    private val fragment: CustomerWifiFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.appTracker.track(UserActionTrackingEvent.WifiConnectMyDm)
        fragment.wifiConnectionManager.requestAddNetworks(fragment.requireActivity())
    }
}
