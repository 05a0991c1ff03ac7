/*
 * Keeps two screen feature flags, customer card and miraculix, writes them into a nested
 * "features" Bundle, and tells listeners when either one changes. Both flags are read from the
 * repositories at construction. After that, only updateFeatures writes them. The init block starts
 * a collector on ApplicationScope that re-reads both flags on every tenant emission. In NONPROD
 * environments a second collector passes the locally stored miraculix override into
 * updateFeatures, where it wins over the repository value.
 */
package app.reactnative

import android.os.Bundle
import app.config.dm.DiProperty
import app.configuration.AppConfigurationOverrideLocalDataSource
import app.configuration.AppConfigurationRepository
import app.events3.CallbackDispatcher
import app.integration.AppIntegration
import app.integration.EnvironmentKind
import app.logging.AppLogger
import app.coroutines.ApplicationScope
import app.tenant.TenantManager
import kotlinx.coroutines.launch

class FeatureFlagsScreenProps : CallbackDispatcher() {

    private val appConfigurationRepository by DiProperty<AppConfigurationRepository>()
    private val appConfigurationOverrideLocalDataSource by DiProperty<AppConfigurationOverrideLocalDataSource>()
    private val tenantRepository by DiProperty<TenantManager>()
    private val appIntegration by DiProperty<AppIntegration>()

    /**
     * The property initializers run before the init block below, so both flags hold real values
     * before any collector starts. An emission that matches these values causes no notification.
     */
    private var hasCustomerCard: Boolean = appConfigurationRepository.currentConfiguration.features.customerCard
    private var hasMiraculix: Boolean = appConfigurationRepository.isMiraculixEnabled()
    
    override fun saveState(props: Bundle) {
        // The flags go into their own Bundle, nested under "features", so readers find them at
        // features.hasCustomerCard and features.hasMiraculix.
        props.putParcelable("features", Bundle().apply {
            putBoolean("hasCustomerCard", hasCustomerCard)
            putBoolean("hasMiraculix", hasMiraculix)
        })
    }
    
    init {
        ApplicationScope.launch {
            // Each emission calls updateFeatures with no override, so miraculix falls back to the
            // repository value. A tenant change can therefore undo an earlier override.
            tenantRepository.getTenantFlow().collect {
                updateFeatures()
            }
        }

        // The override collector starts only in NONPROD, so outside it miraculix always comes from
        // the repository.
        if (appIntegration.environment() == EnvironmentKind.NONPROD) {
            ApplicationScope.launch {
                appConfigurationOverrideLocalDataSource.miraculixEnabledState.collect {
                    updateFeatures(it)
                }
            }
        }
    }

    // Re-reads the feature flags and notifies listeners if any of them changed.
    private fun updateFeatures(miraculixEnabledOverride: Boolean? = null) {
        AppLogger.debug(TAG, "updateFeatures")
        val newCustomerCard = appConfigurationRepository.currentConfiguration.features.customerCard
        // A non-null override wins. For example, an override of false while the repository says
        // true sets hasMiraculix to false.
        val newMiraculix = miraculixEnabledOverride ?: appConfigurationRepository.isMiraculixEnabled()
        // When both flags change in one call, listeners are notified once, not twice.
        var changed = false
        if (hasCustomerCard != newCustomerCard) {
            hasCustomerCard = newCustomerCard
            AppLogger.debug(TAG, "hasCustomerCard changed")
            changed = true
        }
        if (hasMiraculix != newMiraculix) {
            hasMiraculix = newMiraculix
            AppLogger.debug(TAG, "hasMiraculix changed")
            changed = true
        }
        if (changed) {
            AppLogger.debug(TAG, "notify listeners")
            notifyListeners()
        }
    }
    
    private companion object {
        private val TAG = FeatureFlagsScreenProps::class.java.simpleName
    }
}
