/*
 * A settings container that only inflates its layout. Page tracking and lifecycle logging are
 * registered in init, so they observe every lifecycle event from the fragment's creation onward.
 */
package de.dm.meindm.android.feature.bravaro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import de.dm.meindm.android.tracking.FragmentLifecycleTracker
import de.dm.meindm.android.tracking.events.BasicPageTrackingEvent
import app.lifecycle.LifecycleLogger

class SettingsFragment : Fragment() {

    private lateinit var rootView: View

    /**
     * Registering at construction rather than in onCreate means neither observer misses an early
     * event.
     */
    init {
        lifecycle.addObserver(
            FragmentLifecycleTracker(
                BasicPageTrackingEvent.SettingsPageEvent
            )
        )
        lifecycle.addObserver(LifecycleLogger(TAG))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rootView = inflater.inflate(R.layout.fragment_settings, container, false)

        return rootView
    }

    companion object {
        private const val TAG = "SettingsFragment"
    }
}
