/*
 * Turns a React Native permission result into a status map. Each requested permission is matched
 * by index to grantResults and written as granted, denied or blocked, then the promise resolves
 * with the filled map.
 */
package permissions

import android.content.pm.PackageManager
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.modules.core.PermissionAwareActivity

class MultiPermissionResultCallback(
  private val permissions: ArrayList<String>,
  private val promise: Promise,
  private val result: WritableNativeMap
) : Callback {
  override fun invoke(vararg args: Any?) {
    val grantResults = args[0] as IntArray
    val activity = args[1] as PermissionAwareActivity
    permissions.forEachIndexed { i, v ->
      when {
        // A missing result at index i counts as not granted.
        grantResults.getOrNull(i) == PackageManager.PERMISSION_GRANTED -> result.putString(v, "granted")
        activity.b() -> result.putString(v, "denied")
        else -> result.putString(v, "blocked")
      }
    }
    promise.resolve(result)
  }
}
