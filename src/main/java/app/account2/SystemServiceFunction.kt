package app.account2

import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import app.launcher.LauncherServices
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * System service functions.
 *
 * @param config the object to invoke the function on
 * @param kind the function type identifier
 */
class SystemServiceFunction(val config: Any?, val kind: Int) : () -> Any? {

    override fun invoke(): Any? {
        // Kind 0 reads the stored value with an empty default. Any other kind requires config to
        // be LauncherServices.
        when (this.kind) {
            0 -> {
                val value = (this.config as AccountSessionManager).getString("GK_STATE_BFF", "")
                return MutableStateFlow(value)
            }
        }
        val launcherServices = this.config as LauncherServices
        val context = launcherServices.applicationContext

        val classes = ContextCompat.getSystemService(
            context.getApplicationContext(),
            TelephonyManager::class.java
        )
        // The cast throws if the service lookup returns null.
        return classes as TelephonyManager
    }
}
