package payback

import android.os.Bundle
import androidx.navigation.NavDirections
import de.dm.meindm.android.R

/**
 * Hand-written navigation directions out of the PAYBACK account binding screen. No graph has a
 * destination for the screen, so the direction names the content container graph itself, which
 * NavController.navigate finds from every destination of the main graph.
 */
class PaybackAccountBindingFragmentDirections private constructor() {
    data class ActionToContentContainer(val parameters: String, val title: String?) : NavDirections {
        override val actionId: Int = R.id.nav_graph_content_container
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("parameters", parameters)
                putString("title", title)
            }
    }

    companion object {
        fun actionToContentContainer(parameters: String, title: String?): NavDirections =
            ActionToContentContainer(parameters, title)
    }
}
