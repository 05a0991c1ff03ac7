package app.barcode

import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.PermissionStatus

// Permission state that always reports the camera permission as granted
@OptIn(ExperimentalPermissionsApi::class)
class CameraPermissionState : PermissionState {
    override val permission: String
        get() = "android.permission.CAMERA"

    /**
     * Returns Granted on every read, whatever the system has actually granted.
     */
    override val status: PermissionStatus
        get() = PermissionStatus.Granted

    override fun launchPermissionRequest() {
        // Nothing to request, the permission is always granted
    }
}
