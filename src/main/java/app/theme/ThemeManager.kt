/*
 * Chooses a theme style from the configured theme and applies it to the given activity.
 */
package app.theme

import activity.LifecycleActivity
import app.configuration.AppConfigurationRepository
import app.config.dm.DiProperty
import kotlin.NoWhenBranchMatchedException

class ThemeManager {

    internal val appConfigurationRepository: AppConfigurationRepository by DiProperty(AppConfigurationRepository::class)

    fun applyTheme(activity: LifecycleActivity) {
        // Theme style resource for each configured theme
        val style = when (appConfigurationRepository.getTheme().ordinal) {
            0 -> 2132148545
            1 -> 2132148529
            2 -> 2132148574
            else -> throw NoWhenBranchMatchedException()
        }

        activity.setTheme(style)
    }

}
