/*
 * Applies each emitted player state to the screen. It shows or hides the fragment container, picks
 * the window's soft-input mode, and removes the hosted fragment once the player closes.
 */
package de.dm.meindm.android.galdalio

import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import app.logging.AppLogger
import de.dm.meindm.android.galdalio.PipUiState.PipMode
import kotlinx.coroutines.flow.FlowCollector

class GaldalioStateCollector(
    private val stateObserver: GaldalioStateObserver,
    private val window: Window,
    private val container: FragmentContainerView,
    private val fragmentManager: FragmentManager
): FlowCollector<PipUiState> {

    override suspend fun emit(value: PipUiState) {
        AppLogger.log(GaldalioStateObserver.TAG, "GaldalioState: $value")
        when (value.mode) {
            PipMode.CLOSED -> {
                container.visibility = View.GONE
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
                // Looks up whatever fragment sits in the container; if none is attached, nothing
                // is removed or committed.
                fragmentManager.findFragmentById(container.id)?.let {
                    fragmentManager
                        .beginTransaction()
                        .remove(it)
                        .commit()
                }
            }

            PipMode.LOGIN_SCREEN,
            PipMode.INITIALIZING,
            PipMode.PIP -> GaldalioStateObserver.showViewWithInputMode(window, container, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

            // Only fullscreen uses resize, so the keyboard shrinks the window's layout instead of
            // panning it over the player.
            PipMode.FULLSCREEN -> GaldalioStateObserver.showViewWithInputMode(window, container, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }
}
