/*
 * Reports whether the environment from the container-injected integration, rendered as a string,
 * equals NONPROD.
 */
package app.zalmelia

import app.config.dm.DiContainer
import app.integration.AppIntegration

class AppEnvironment {
    private val appIntegration: AppIntegration by DiContainer.diProperties()

    fun isNonProd(): Boolean {
        return appIntegration.environment().toString() == "NONPROD"
    }
}
