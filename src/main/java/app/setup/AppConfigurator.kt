package app.setup

import app.config.dm.DiContainer
import app.config.dm.DiProperty
import app.configuration.AppConfigurationRepository
import app.main.AppConfig
import com.batch.android.Batch
import de.dm.meindm.android.MainActivity
import de.dm.meindm.android.MyDmApplication
import de.dm.meindm.android.R

class AppConfigurator(val application: MyDmApplication, val appIntegration: AppConfig) {

    companion object {
        val TAG = AppConfigurator::class.java.simpleName
    }

    var enabled = false

    /**
     * Kotlin runs initializers in declaration order, so moving this delegate above init would
     * create it before DiContainer.instance is read.
     */
    init {
        // reads the DI container before the repository delegate is created
        DiContainer.instance
    }

    private val appConfigurationRepository by DiProperty(AppConfigurationRepository::class)
    val iconResId: Int = R.drawable.ic_dm_logo_true_white

    /** Push is enabled once notifications are granted (LoginStateCollector, on login from Android 13). */
    fun ensureTokenIsGenerated(granted: Boolean, showRationale: Boolean) {
        enabled = granted
    }

    /** The push profile follows the login: identified by the customer id while logged in, anonymous otherwise. */
    fun updateUser(onSessionStart: MainActivity, customerId: String, isLoggedIn: Boolean) {
        Batch.Profile.identify(if (isLoggedIn && customerId.isNotEmpty()) customerId else null)
    }

}
