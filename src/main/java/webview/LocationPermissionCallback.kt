/*
 * Receives the result map of a multiple-permission request and sends the fragment to either its
 * denied handler or its granted handler. The log TAG is taken from WebViewFragment, so these
 * entries appear under that fragment's name.
 */
package webview

import android.Manifest.permission
import androidx.activity.result.ActivityResultCallback
import app.logging.AppLogger
import de.dm.meindm.android.webview.WebViewFragment

internal class LocationPermissionCallback(
    private val fragment: WebViewFragment
) : ActivityResultCallback<Map<String, Boolean>> {
    override fun onActivityResult(permissions: Map<String, Boolean>) {
        AppLogger.logDebug(TAG, "Received result for location permission request: $permissions")
        // Either fine or coarse location counts as a grant. A missing key counts as false, so only
        // both missing or both false lead to the denied path.
        if (!(permissions[permission.ACCESS_FINE_LOCATION] ?: false) &&
            !(permissions[permission.ACCESS_COARSE_LOCATION] ?: false)
        ) {
            AppLogger.logInfo(TAG, "location permission denied")
            fragment.handleLocationPermissionDenied()
        } else {
            AppLogger.logInfo(TAG, "location permission granted")
            fragment.handleLocationPermissionGranted()
        }
    }

    companion object {
        private val TAG: String = WebViewFragment::class.java.simpleName
    }
}
