/*
 * Binds a ReactFragment to the EbonDetails component name and builds its initial props either from
 * a raw parameters argument or from an ebon id. It then routes the screen's navigation requests to
 * graph actions.
 */
package de.dm.meindm.android.reactnative.fragments

import de.dm.meindm.android.tracking.events.BasicPageTrackingEvent
import app.navargs.EbonDetailFragmentArgs
import androidx.navigation.NavController
import androidx.navigation.fragment.navArgs
import org.json.JSONObject

class EbonDetailFragment : ReactFragment(BasicPageTrackingEvent.EbonDetailPageEvent) {
    override val componentName get() = "EbonDetails"
    private val navArgs: EbonDetailFragmentArgs by navArgs()
    /**
     * Rebuilt on every access. A non-blank ebonId wins and is wrapped as nested JSON, so ebonId
     * "42" gives {"ebon":{"ebonId":"42"}}. A null, empty or whitespace-only ebonId falls back to
     * parameters unchanged.
     */
    override val initialProps: String
        get() = if (navArgs.ebonId.isNullOrBlank()) navArgs.parameters else
            JSONObject().putOpt("ebon",
                JSONObject().put("ebonId", navArgs.ebonId)
            ).toString()

    companion object {
        @JvmStatic
        fun navigate(navController: NavController, target: String?, parameters: String?, queryParameters: String?) {
            // Product and content targets default parameters to "{}"; unlisted targets, including
            // null, throw IllegalStateException.
            when (target) {
                "ProductDetailLauncher" ->
                    navController.navigate(ActionEbonDetailFragmentDirections.actionEbonDetailFragmentToProducts(parameters ?: "{}"))
                "ContentContainer" ->
                    navController.navigate(ActionEbonDetailFragmentDirections.actionEbonDetailFragmentToContentContainerFragment(parameters ?: "{}", queryParameters))
                "Storefinder" ->
                    navController.navigate(ActionEbonDetailFragmentDirections.actionEbonDetailFragmentToStorefinder(parameters))
                else -> throw IllegalStateException("Unhandled navigation target $target for EbonDetails")
            }
        }
    }
}
