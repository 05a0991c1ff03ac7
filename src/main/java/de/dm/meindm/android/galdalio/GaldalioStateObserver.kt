/*
 * Drives the player container from the handler's state: observeGaldalioState collects playerState
 * into a GaldalioStateCollector bound to the given window, container and fragment manager.
 */
package de.dm.meindm.android.galdalio

import android.view.View
import android.view.Window
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import app.config.dm.DiProperty

class GaldalioStateObserver {

    private val galdalioStateHandlerDelegate = DiProperty(GaldalioStateHandler::class)
    private val galdalioStateHandler by galdalioStateHandlerDelegate

    suspend fun observeGaldalioState(
        window: Window,
        fragmentManager: FragmentManager,
        container: FragmentContainerView,
    ) {
        // Collecting a StateFlow never completes, so this suspends until the calling coroutine is
        // cancelled, and the current state is applied right away.
        galdalioStateHandler.playerState.collect(
            GaldalioStateCollector(
                stateObserver = this,
                window = window,
                container = container,
                fragmentManager = fragmentManager,
            )
        )
    }

    companion object {
        val TAG: String = GaldalioStateObserver::class.java.simpleName

        /**
         * Shared by the collector for every visible mode.
         */
        fun showViewWithInputMode(window: Window, view: FragmentContainerView, mode: Int) {
            view.visibility = View.VISIBLE
            window.setSoftInputMode(mode)
        }
    }
}
