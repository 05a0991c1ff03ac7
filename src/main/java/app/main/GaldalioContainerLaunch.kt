/*
 * Starts observing Galdalio state through the view model's handler, passing along the window,
 * fragment manager and fragment container view it works with.
 */
package app.main

import android.view.Window
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager

internal class GaldalioContainerLaunch {

    suspend operator fun invoke(viewModel: SessionViewModel, window: Window, fragmentManager: FragmentManager, container: FragmentContainerView) {
        viewModel.galdalioContainerHandler.observeGaldalioState(window, fragmentManager, container)
    }
}
