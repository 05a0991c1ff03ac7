/*
 * Shows the customer Wi-Fi screen in Compose and reacts to events from WifiNetworkSetup. The init
 * block attaches a page-tracking observer to the fragment lifecycle as soon as the fragment is
 * constructed. onCreate passes each ResultState from eventFlowReader to WifiSettingsCollector,
 * which opens the system Wi-Fi settings on ShouldOpenSettings. onCreateView themes its content
 * from AppConfigurationRepository and connects the button to a WifiConnectAction bound to this
 * fragment.
 */
package de.dm.meindm.android.feature.customerwifi

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.configuration.AppConfigurationRepository
import de.dm.meindm.android.tracking.AppTracker
import de.dm.meindm.android.tracking.FragmentLifecycleTracker
import de.dm.meindm.android.tracking.events.BasicPageTrackingEvent
import app.config.dm.DiContainer
import kotlinx.coroutines.launch
import theme.ThemedContent
import app.result.WifiNetworkSetup
import wifi.CustomerWifiContent
import wifi.WifiConnectAction

class CustomerWifiFragment : Fragment() {

    internal val wifiConnectionManager: WifiNetworkSetup by DiContainer.property()
    private val appConfigurationRepository: AppConfigurationRepository by DiContainer.property()

    internal val appTracker: AppTracker by DiContainer.property()

    init {
        lifecycle.addObserver(FragmentLifecycleTracker(BasicPageTrackingEvent.CustomerWifiPageEvent))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The collection runs in the fragment's lifecycleScope, so it starts once per fragment
        // instance and is cancelled when the fragment is destroyed, not when its view is.
        lifecycleScope.launch {
            wifiConnectionManager.eventFlowReader
                .collect(WifiSettingsCollector(this@CustomerWifiFragment))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                ThemedContent(appConfigurationRepository.getTheme()) {
                    // The connect action is remembered per fragment.
                    CustomerWifiContent.WifiActions(onClick = remember(this@CustomerWifiFragment) { WifiConnectAction(this@CustomerWifiFragment) })
                }
            }
        }
    }
}
