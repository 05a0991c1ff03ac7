/*
 * Shows a Compose confirmation dialog about missing camera permission, whose single button opens
 * the app settings. The fragment uses no XML layout: onCreateView returns a ComposeView. That view
 * reads the title, text and button label from string resources and sizes the dialog from a
 * dimension resource.
 */
package de.dm.meindm.android.reactnative.scanner

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import app.ui.dialog.ConfirmationDialog
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import de.dm.meindm.android.R

/**
 * Keeps this class from being removed or renamed by code shrinking, so it can still be found by
 * its class name.
 */
@Keep
class NoCameraPermissionHintScreenFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // A new ComposeView is built on each onCreateView call, so the dialog is recreated
        // together with the fragment's view.
        return ComposeView(requireContext()).apply {
            setContent {
                val title = stringResource(id = R.string.screen_title_camera_permission_title)
                val content = stringResource(id = R.string.screen_title_camera_permission_content)
                val confirmButtonText = stringResource(id = R.string.screen_title_camera_permission_confirm_button)
                // Keyed on the fragment, so recomposition reuses one OpenAppSettingsFunction
                // instead of building a new one. It is invoked like a function when the primary
                // button is clicked.
                val openSettings = remember(this@NoCameraPermissionHintScreenFragment) {
                    OpenAppSettingsFunction(this@NoCameraPermissionHintScreenFragment)
                }
                ConfirmationDialog(
                    onPrimaryButtonClick = { openSettings() },
                    title = title,
                    description = content,
                    iconRes = R.drawable.ic_generic_error_m,
                    modifier = Modifier.width(dimensionResource(R.dimen.barcode_scanner_dialog_width)),
                    primaryButtonText = confirmButtonText
                )
            }
        }
    }
}
