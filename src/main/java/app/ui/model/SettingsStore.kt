/*
 * Contract for a holder of consent settings: a replaceable settings value, a suspending fetch that
 * reports only success or failure, a reset, and read-only flags taken from those settings.
 */
package app.ui.model

import consent.model.ExtendedSettings

interface SettingsStore {
    var settings: ExtendedSettings

    suspend fun fetchSettings(
        apiKey: String?,
        ruleSetId: String?,
        languageCode: String?,
        framework: String?,
    ): Result<Unit>

    fun resetSettings()

    val isTcfEnabled: Boolean
    val isBannerEnabled: Boolean
    val isCcpaEnabled: Boolean
    val ccpaFlag: Boolean?

    val purposeIds: List<Int>
}
