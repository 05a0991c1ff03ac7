/*
 * Holds the current AppConfiguration and answers theme and feature questions from it and from the
 * stored overrides. Construction loads the configuration for TenantManager's tenant at once and
 * then launches LoadConfigurationOnTenantChange, which replaces it on each tenant emission.
 * setReviewSlug reloads with the new slug. The theme getters read themeState.value, which may
 * still be its initial "classic" before the store has been read.
 */
package app.configuration

import android.content.Context
import app.core.EventChannel
import app.integration.EnvironmentKind
import de.dm.meindm.android.core.appconfiguration.model.AppConfiguration
import app.tenant.TenantManager
import de.dm.meindm.android.core.theming.AppTheme
import app.config.dm.DiProperty
import app.coroutines.ApplicationScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

internal class AppConfigurationRepository(
    applicationContext: Context,
    val environment: EnvironmentKind,
) {
    val tenantRepository by DiProperty.property<TenantManager>()

    internal val appConfigurationOverrideLocalDataSource by DiProperty.property<AppConfigurationOverrideLocalDataSource>()

    val configurationLoader: AppConfigurationLoader = AppConfigurationLoader(applicationContext, environment)
    val refreshChannel = EventChannel<Boolean>()

    val configurationFlow: SharedFlow<Boolean> = refreshChannel.flow.asSharedFlow()

    /**
     * Runs during construction, so TenantManager and the loader must both be available by then.
     */
    var currentConfiguration: AppConfiguration = configurationLoader.loadConfiguration(tenantRepository.getTenantOrDefault())

    val tenantCodeChannel = appConfigurationOverrideLocalDataSource.tenantCodeChannel

    /** Webview URLs outside production take [slug] as their review slug: the configuration is loaded again with it. */
    fun setReviewSlug(slug: String) {
        // The slug has to be set before the reload because the loader reads it at load time.
        configurationLoader.reviewSlug = slug
        currentConfiguration = configurationLoader.loadConfiguration(tenantRepository.getTenantOrDefault())
    }

    /**
     * This init block comes after the property initializers, so the launched collector already
     * sees the loader and a loaded configuration.
     */
    init {
        // A changed tenant brings its own configuration.
        ApplicationScope.launch(block = LoadConfigurationOnTenantChange(this))
    }

    /**
     * A null value counts as "classic"; only "pink" and "light" are matched, so "dark" or a tenant
     * code such as "default" gives CLASSIC.
     */
    fun getTheme(): CartUiState {
        val themeKey = appConfigurationOverrideLocalDataSource.themeState.value ?: "classic"

        return when (themeKey) {
            "pink" -> CartUiState.PINK
            "light" -> CartUiState.LIGHT
            else -> CartUiState.CLASSIC
        }
    }

    /** Stores [themeName] as the theme (LocaleSaver writes the stored key that getTheme reads). */
    fun changeTheme(themeName: String) {
        // The launch returns at once, so getTheme called right afterwards may still return the
        // previous theme.
        ApplicationScope.launch { LocaleSaver(this@AppConfigurationRepository, themeName).run() }
    }

    /** Light, dark or the system's theme, from the same stored key. */
    fun getAppTheme(): AppTheme = when (appConfigurationOverrideLocalDataSource.themeState.value) {
        "light" -> AppTheme.LIGHT
        "dark" -> AppTheme.DARK
        else -> AppTheme.SYSTEM
    }

    /**
     * Outside production the stored override can switch the feature on but never off; for example,
     * a config value of false with an override of true gives true.
     */
    fun isMiraculixEnabled(): Boolean {
        return if (environment == EnvironmentKind.PROD) {
            currentConfiguration.features.miraculix
        } else {
            currentConfiguration.features.miraculix || appConfigurationOverrideLocalDataSource.miraculixEnabledState.value == true
        }
    }

    companion object {
        /**
         * LoadConfigurationOnTenantChange also uses this tag for its debug log.
         */
        val TAG = AppConfigurationRepository::class.java.simpleName
    }
}
