/*
 * Settings screen that inflates fragment_settings and shows its debug settings area only when the
 * configured environment is not PROD. The init block registers a page-tracking observer and a
 * lifecycle logger while the object is being constructed. onCreateView keeps the inflated root in
 * rootView. onViewCreated then reads the injected EndpointProvider's environment and either shows
 * the area and places a new DebugSettingsFragment using the child fragment manager, or hides the
 * area.
 */
package de.dm.meindm.android.mydm.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.a_2
import de.dm.meindm.android.R
import de.dm.meindm.android.diagnostics.logging.LifecycleLogger
import de.dm.meindm.android.tracking.FragmentLifecycleTracker
import de.dm.meindm.android.tracking.events.BasicPageTrackingEvent
import debugsettings.DebugSettingsFragment
import endpoint.EndpointProvider
import environment.Environment
import app.config.dm.DiProperty as Injected

class SettingsFragment : Fragment() {
    companion object {
        private const val TAG = "SettingsFragment"
    }

    /**
     * Assigned in onCreateView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var rootView: View
    private val endpointProvider: EndpointProvider by Injected(EndpointProvider::class)

    /**
     * Observers are added in the constructor, so they are in place before the first lifecycle
     * event and see every event that follows.
     */
    init {
        lifecycle.addObserver(
            FragmentLifecycleTracker(
                BasicPageTrackingEvent.SettingsPageEvent
            )
        )
        lifecycle.addObserver(LifecycleLogger(TAG))
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_settings, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Any environment value other than PROD counts as debug, so any new environment added
        // later also shows the debug area.
        val showDebug = endpointProvider.environment != Environment.PROD
        val debugSettingsArea = rootView.findViewById<View>(R.id.debug_settings_area)
        if (showDebug) {
            debugSettingsArea.visibility = View.VISIBLE
            // Built from childFragmentManager, not the activity's manager, so the debug fragment
            // is nested in this fragment and the area id is looked up in this fragment's view.
            val transaction = a_2(childFragmentManager)
            // The arguments are the area's container id, a fresh DebugSettingsFragment and the tag
            // "debug_settings".
            transaction.g(
                R.id.debug_settings_area,
                DebugSettingsFragment(),
                "debug_settings"
            )
            transaction.e()
        } else {
            // GONE rather than INVISIBLE, so the empty area takes no space in the layout.
            debugSettingsArea.visibility = View.GONE
        }
    }
}
