/*
 * Publishes the current theme name as a prop and notifies listeners when it changes. The first
 * value comes from the stored theme. A coroutine then collects tenant codes and replaces the name
 * with any code that differs, telling listeners each time.
 */
package app.reactnative

import android.os.Bundle
import app.configuration.AppConfigurationRepository
import app.configuration.ThemeNames
import app.coroutines.ApplicationScope
import app.config.dm.DiProperty
import kotlinx.coroutines.launch
import app.logging.AppLogger
import app.events3.CallbackDispatcher

class ThemePropsProvider : CallbackDispatcher() {

    private val appConfigurationRepositoryHolder = DiProperty(AppConfigurationRepository::class)

    private val appConfigurationRepository: AppConfigurationRepository by appConfigurationRepositoryHolder

    /**
     * Property initializers run before the init block, so a name exists before collection starts.
     */
    var themeName = ThemeNames.themeName(appConfigurationRepository.getTheme())

    init {
        // ApplicationScope keeps this collection running after any delegate unregisters.
        ApplicationScope.launch {
            appConfigurationRepository.tenantCodeChannel.flow.collect { code ->
                AppLogger.logDebug(TAG, "tenantCodeChannel emitted $code")
                // A repeated code is not reported, so listeners are not notified again.
                if (themeName != code) {
                    themeName = code
                    notifyListeners()
                }
            }
        }
    }

    override fun saveState(props: Bundle) {
        // Delegates read this value under the key themeName.
        props.putString("themeName", themeName)
    }

    companion object {
        private val TAG = ThemePropsProvider::class.java.simpleName

    }

}
