/*
 * Hosts the debug sheet: a bottom sheet fragment whose Compose content is picked from the
 * destination name passed in its arguments. While the view is at least STARTED, it listens for
 * close events and dismisses itself shortly after a true one arrives. After layout it registers a
 * listener to open the sheet fully. RouteContent turns the name into a DebugDestination and passes
 * it to ResultContent.
 */
package app.debug.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.config.dm.DiContainer
import app.config.dm.DiProperty
import app.configuration.AppConfigurationRepository
import androidx.compose.runtime.Composable
import app.debug.CloseDebugBottomSheetEventHolder
import app.debug.DebugDestination
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.launch
import theme.ThemedContent

internal class DebugSettingsBottomSheet: BottomSheetDialogFragment() {

    private val diContainer: DiContainer = DiContainer.instance

    private val closeDebugBottomSheetEventHolder: CloseDebugBottomSheetEventHolder by DiProperty()

    private val appConfigurationRepository: AppConfigurationRepository by DiProperty()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // A missing bundle or key gives an empty string instead of null, so RouteContent always
        // receives a non-null name to match.
        val debugDestination = arguments?.getString(DEBUG_SETTINGS_EVENT_TYPE).orEmpty()

        lifecycleScope.launch {
            // The collector runs inside the view lifecycle and is cancelled below STARTED, then
            // restarted on return, so no close event is handled while the sheet is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {

                // Close bottom sheet when result callback is received
                launch {
                    closeDebugBottomSheetEventHolder.events.collect { status ->
                        if (status == true) {
                            // Only an exact true dismisses, after a 250 ms delay; false or null is
                            // ignored. If the view is already gone, nothing is posted.
                            view?.postDelayed({ dismiss() }, 250)
                        }
                    }
                }
            }
        }

        return ComposeView(requireContext()).apply {
            setContent {
                // The theme comes from the repository when the content composes, and wraps
                // whatever the route renders.
                ThemedContent(appConfigurationRepository.getTheme()) {
                    RouteContent(debugDestination)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Show full bottom sheet
        view.viewTreeObserver.addOnGlobalLayoutListener(
            ExpandOnLayout(this)
        )
    }

    companion object {
        const val DEBUG_SETTINGS_EVENT_TYPE = "DEBUG_SETTINGS_EVENT_TYPE"
    }
}

/** The sheet's content for the event type named [routeName] (its DebugDestination). */
@Composable
internal fun RouteContent(routeName: String) {
    // The match is an exact, case-sensitive comparison with the enum constant name, for example
    // "SETTINGS" gives SETTINGS. Any other name gives null, which ResultContent renders as
    // fallback text.
    ResultContent(DebugDestination.values().firstOrNull { it.name == routeName })
}
