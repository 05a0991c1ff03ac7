/*
 * Offers the current tenant's Wi-Fi networks to the system as suggestions and publishes the
 * outcome as ResultState events. requestAddNetworks picks the SSID list for the tenant. On API 30
 * and later it opens the system add-networks panel through startActivityForResult. On older
 * versions it emits ShouldOpenSettings at once. Every outcome reaches collectors of
 * eventFlowReader through emitConnectionResult, which WifiResultReceiver also calls when the panel
 * returns.
 */
package app.result

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.net.wifi.WifiNetworkSuggestion
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import app.config.dm.DiProperty
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import app.coroutines.ApplicationScope
import app.tenant.TenantManager
class WifiNetworkSetup {

    /**
     * Resolved through the DiProperty delegate and read once per requestAddNetworks call for the
     * tenant key.
     */
    private val tenantRepository: TenantManager by DiProperty(TenantManager::class)

    /**
     * Assigned on each requestAddNetworks call, so reading it before the first call throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var wifiManager: WifiManager
    private lateinit var ssidList: List<String>

    /**
     * No replay and no buffer: emit suspends until every active collector has taken the value, and
     * a value emitted while nothing collects is dropped.
     */
    private val eventFlow = MutableSharedFlow<ResultState>()
    /**
     * Read-only view, so collectors cannot emit into the flow themselves.
     */
    val eventFlowReader = eventFlow.asSharedFlow()

    fun requestAddNetworks(activity: Activity) {
        wifiManager =
            activity.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // Tenant keys are matched as exact strings. Each known key maps to one or two SSIDs, and
        // the pairs differ only in WiFi/Wifi casing. Any other key gives an empty list.
        ssidList = when (tenantRepository.getTenantOrDefault()) {
            "210" -> listOf(
                "Examplemart Free WiFi Oesterreich",
                "Examplemart Free Wifi Oesterreich"
            )

            "100" -> listOf("Examplemart Kunden WLAN")
            "260" -> listOf(
                "Examplemart Free WiFi BiH",
                "Examplemart Free Wifi BiH"
            )

            "370" -> listOf(
                "Examplemart Free WiFi Romania",
                "Examplemart Free Wifi Romania"
            )

            "430" -> listOf(
                "Examplemart Free WiFi Slovensko",
                "Examplemart Free Wifi Slovensko"
            )

            "480" -> listOf(
                "Examplemart Free WiFi Bulgaria",
                "Examplemart Free Wifi Bulgaria"
            )

            "540" -> listOf(
                "Examplemart Free WiFi Hrvatska",
                "Examplemart Free Wifi Hrvatska"
            )

            "650" -> listOf(
                "Examplemart Free WiFi Ceska Republika",
                "Examplemart Free Wifi Ceska Republika"
            )

            "700" -> listOf(
                "Examplemart Free WiFi Italia",
                "Examplemart Free Wifi Italia"
            )

            "760" -> listOf(
                "Examplemart Free WiFi Slovenija",
                "Examplemart Free Wifi Slovenija"
            )

            "810" -> listOf(
                "Examplemart Free WiFi Polska"
            )

            "870" -> listOf(
                "Examplemart Free WiFi Magyarorszag",
                "Examplemart Free Wifi Magyarorszag"
            )

            "980" -> listOf(
                "Examplemart Free WiFi Srbija",
                "Examplemart Free Wifi Srbija"
            )

            else -> emptyList()
        }

        if (Build.VERSION.SDK_INT >= 30) {
            val bundle = Bundle()
            val suggestionsList = java.util.ArrayList<WifiNetworkSuggestion>()
            // Builds one suggestion per SSID with only the SSID set, so a two-entry list offers
            // both spellings.
            ssidList.forEach {
                suggestionsList.add(WifiNetworkSuggestion.Builder().setSsid(it).build())
            }
            bundle.putParcelableArrayList(
                Settings.EXTRA_WIFI_NETWORK_LIST,
                ArrayList(suggestionsList)
            )
            // The panel reads the suggestions from EXTRA_WIFI_NETWORK_LIST in the intent extras.
            val intent = Intent(Settings.ACTION_WIFI_ADD_NETWORKS).apply { putExtras(bundle) }
            // Uses request code 0. The panel answers with a per-network result list in the
            // activity result, which is the shape WifiResultReceiver.onActivityResult reads.
            activity.startActivityForResult(intent, 0, null)
        } else {
            // The add-networks settings panel is only available from API 30 on
            emitConnectionResult(ResultState.ShouldOpenSettings.INSTANCE)
        }
    }

    fun emitConnectionResult(wifiConnectionResult: ResultState) {
        // Launched in ApplicationScope so callers need no coroutine of their own, and a suspending
        // emit never blocks them.
        ApplicationScope.launch { eventFlow.emit(wifiConnectionResult) }
    }
}
