/*
 * Picks the app theme from A/B test variants. collect streams the variant map, turns each value
 * into a string and hands the map to ThemeCollector. ThemeCollector maps the variant stored under
 * one key to a theme and changes the stored theme only when it differs.
 */
package app.main

import app.configuration.AppConfigurationRepository
import app.configuration.CartUiState as Theme
import app.configuration.ThemeNames
import app.config.dm.DiContainer
import app.logging.AppLogger
import de.dm.meindm.android.MyDmApplication
import de.dm.om.omcustomerengagement.CustomerEngagementApi
import engagement.ZalmeLiaUiState
import kotlinx.coroutines.flow.FlowCollector

class CustomerEngagementCollector {

    object ThemeCollector : FlowCollector<Map<String, String>?> {

        override suspend fun emit(value: Map<String, String>?) {
            value?.let { config ->
                val theme = config["APPEC-1099"]?.lowercase() ?: return@let
                val configuredTheme = when (theme) {
                    "a" -> Theme.CLASSIC
                    "b" -> Theme.LIGHT
                    "c" -> Theme.PINK
                    else -> Theme.CLASSIC
                }
                val appConfigurationProvider = DiContainer.get(AppConfigurationRepository::class)
                // Comparing first means repeated emissions of the same variant do not call
                // changeTheme or write a log entry again.
                if (appConfigurationProvider.getTheme() != configuredTheme) {
                    AppLogger.e(MyDmApplication.TAG, "Theme changed to $configuredTheme")
                    val savedLocaleTheme = ThemeNames.themeName(configuredTheme)
                    appConfigurationProvider.changeTheme(savedLocaleTheme)
                }
            }
        }
    }

    suspend fun collect() {
        // The API is resolved before its flow is collected
        DiContainer.get(CustomerEngagementApi::class)
        ZalmeLiaUiState.abTestVariants.collect { ThemeCollector.emit(it?.mapValues { variant -> variant.value.toString() }) }
    }
}
