/*
 * Starts TrackingInitializer.initialize for MainActivity in a coroutine on the activity's
 * lifecycleScope and returns before initialization finishes.
 */
package de.dm.meindm.android

import androidx.lifecycle.lifecycleScope
import app.main.TrackingInitializer
import kotlinx.coroutines.launch

internal class TrackingInitReference(receiver: MainActivity) : Function0<Unit> {
    private val receiver = receiver

    override fun invoke() {
        receiver.lifecycleScope.launch {
            TrackingInitializer(receiver).initialize()
        }
    }
}
