/*
 * Supplies fixed app identity, version and environment values through AppIntegration, reading only
 * the SDK level from the running device. The environment comes from the constant string
 * "production", which is parsed with AppEnvironment.valueOf, so the environment kind and the
 * customer authority both follow from it.
 */
package app.main

import android.os.Build
import android.text.TextUtils
import app.integration.AppEnvironment
import app.integration.AppIntegration
import app.integration.EnvironmentKind
import java.util.Locale

class AppConfig(private val appName: String) : AppIntegration {

    override fun appName(): String = appName
    override fun packageName(): String = "de.dm.meindm.android"
    override fun versionName(): String = "5.8.0"
    override fun versionCode(): Int = 176299
    override fun isDebuggable(): Boolean = false
    override fun sdkVersion(): Int = Build.VERSION.SDK_INT

    /**
     * The input is always "PRODUCTION" after uppercasing, so this yields PRODUCTION and returns
     * EnvironmentKind.PROD.
     */
    override fun environment() = when (AppEnvironment.valueOf("production".uppercase(Locale.ROOT))) {
        AppEnvironment.PRODUCTION -> EnvironmentKind.PROD
        else -> EnvironmentKind.NONPROD
    }

    override fun customerAuthority(): String {
        val environment = AppEnvironment
            .valueOf("production".uppercase(Locale.ROOT))
        val namespace = environment.toString().lowercase(Locale.ROOT)

        // With PRODUCTION the suffix is ".account", giving "de.dm.mobile.customer.account"; a
        // non-production environment whose lowercase name is "x" would give ".x.account".
        val accountTypeSuffix = when {
            TextUtils.isEmpty(namespace) -> ".account"
            environment != AppEnvironment.PRODUCTION -> ".$namespace.account"
            else -> ".account"
        }

        return "de.dm.mobile.customer$accountTypeSuffix"
    }
}
