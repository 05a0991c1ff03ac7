/*
 * Hosts the React Native "EbonList" component and reports the Ebon list page tracking event.
 * Navigation arguments and the title are resolved lazily on first access. The static navigate
 * routes requests from the React screen to native destinations.
 */
package de.dm.meindm.android.reactnative.fragments

import androidx.navigation.NavArgsLazy
import androidx.navigation.NavController
import de.dm.meindm.android.tracking.events.BasicPageTrackingEvent
import app.navargs.EbonListTitleProvider
import app.navargs.EbonListViewModel

class EbonListFragment : ReactFragment(pageTrackingEvent = BasicPageTrackingEvent.EbonListPageEvent) {

    override val componentName = "EbonList"

    /**
     * Parsed from the arguments Bundle on first read and then cached, so the fragment must have
     * arguments by then or the provider throws.
     */
    val viewModel: EbonListViewModel by NavArgsLazy(
        EbonListViewModel::class,
        EbonListArgumentsProvider(this)
    )

    private val titleLazy: Lazy<String> = lazy(EbonListTitleProvider(this))
    override val title: String
        get() = titleLazy.value

    companion object {

        // Opens the native destination requested by the React Native screen.
        @JvmStatic
        fun navigate(
            navController: NavController,
            reactComponentName: String?,
            parameters: String?,
            extras: String?
        ) {

            // Only "EbonDetails" is routed, with a null parameters string replaced by "{}"; any
            // other name, null included, throws.
            when (reactComponentName) {
                "EbonDetails" -> navController.navigate(
                    EbonDetailsDestinations.Destination(
                        parameters ?: "{}",
                        extras,
                        null
                    )
                )
                else -> throw IllegalStateException(
                    "Unhandled navigation target $reactComponentName for EbonList"
                )
            }
        }
    }
}
