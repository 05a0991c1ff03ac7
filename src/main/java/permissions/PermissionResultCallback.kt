/*
 * Resolves a React Native promise with granted, denied or blocked for one permission, reading only
 * the first grant result. An empty result array falls through to the denied-or-blocked check.
 */
package permissions

import android.content.pm.PackageManager
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.Promise
import com.facebook.react.modules.core.PermissionAwareActivity

class PermissionResultCallback(permission: String, private val promise: Promise) : Callback {
  override fun invoke(vararg args: Any?) {
    val result = args[0] as IntArray
    val activity = args[1] as PermissionAwareActivity
    when {
      result.getOrNull(0) == PackageManager.PERMISSION_GRANTED -> promise.resolve("granted")
      activity.b() -> promise.resolve("denied")
      else -> promise.resolve("blocked")
    }
  }
}
