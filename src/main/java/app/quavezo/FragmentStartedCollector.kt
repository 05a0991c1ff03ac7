/*
 * Collects debug-settings events for a MyDmFragment and turns each one into a UI action: showing a
 * bottom sheet, navigating, or passing a message to the host activity. collectWhileStarted
 * suspends until the view lifecycle is destroyed or the caller is cancelled.
 */
package app.quavezo

import android.os.Bundle
import app.debug.DebugSettingsEventType.*
import app.debug.ui.DebugSettingsBottomSheet
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import de.dm.meindm.android.R
import de.dm.meindm.android.mydm.MyDmFragment
import androidx.navigation.ActionOnlyNavDirections as NavActionId
import androidx.navigation.fragment.NavHostFragment as NavControllerLookup

internal class FragmentStartedCollector(private val fragment: MyDmFragment) {
    internal suspend fun collectWhileStarted() {
      // The block restarts each time the view reaches STARTED and is cancelled on STOPPED, so
      // events are not handled while the fragment is stopped. The fragment must have a view when
      // this is called.
      fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        launch {
          fragment.debugSettingsEventFlowHolder.events.collect { debugSettingsEvent ->
            when (debugSettingsEvent.settingsEventType) {
              // These three types share one sheet, which gets the event type's name in its
              // arguments.
              KILL_SWITCH, SETTINGS, ACTION_BUTTONS -> {
                DebugSettingsBottomSheet().apply {
                  arguments = Bundle().apply {
                    putString(
                      "DEBUG_SETTINGS_EVENT_TYPE",
                      debugSettingsEvent.settingsEventType.name
                    )
                  }
                }.show(fragment.parentFragmentManager, null)
              }

              // Each navigation event uses a global action, which can be navigated from any
              // destination.
              RECREATE_APPLICATION -> NavControllerLookup.findNavController(fragment)
                .navigate(NavActionId(R.id.action_global_to_splash_fragment))
              SHOW_LOGIN_SCREEN -> NavControllerLookup.findNavController(fragment)
                .navigate(NavActionId(R.id.action_global_to_authentication))
              RESET_TRACKER -> NavControllerLookup.findNavController(fragment)
                .navigate(NavActionId(R.id.action_global_to_dtm_debug_fragment))
              // If the activity does not implement MessageListener, nothing happens; other event
              // types are ignored too.
              ON_MESSAGE -> (fragment.requireActivity() as? MessageListener)
                ?.onMessage(
                  fragment.getString(R.string.tracking_exchange_rates_event_payload_changed),
                )
              else -> Unit
            }
          }
        }
      }
    }
}
