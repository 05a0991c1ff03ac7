/*
 * Requests fine and coarse location together through the fragment's permissionLauncher. The
 * results go to the callback that launcher was registered with.
 */
package webview

import android.Manifest.permission
import de.dm.meindm.android.webview.WebViewFragment

internal class RequestLocationPermissionAction(
    private val fragment: WebViewFragment
) : () -> Unit {
    override fun invoke() {
        fragment.permissionLauncher.launch(
            arrayOf(
                permission.ACCESS_FINE_LOCATION,
                permission.ACCESS_COARSE_LOCATION
            )
        )
    }
}
