package payback

import androidx.navigation.NavDirections
import de.dm.meindm.android.reactnative.fragments.ProductStaticOverviewDestinations

/**
 * Hand-written navigation directions out of the PAYBACK account binding screen. No graph has a
 * destination for the screen, so the direction names the content container graph itself (as the
 * static product overview's does), which NavController.navigate finds from every destination of
 * the main graph.
 */
class PaybackAccountBindingFragmentDirections private constructor() {
    companion object {
        fun actionToContentContainer(parameters: String, title: String?): NavDirections =
            ProductStaticOverviewDestinations.ContentContainerDestination(parameters, title)
    }
}
