/*
 * Holds consent settings in memory and replaces them only when a fetch through the SettingsFetcher
 * yields a value. The TCF, banner and CCPA flags and the purpose ids are recomputed from the held
 * settings on every read. resetSettings edits the held object in place rather than replacing it.
 */
package app.ui.model

import com.usercentrics.sdk.errors.NotInitializedException
import consent.model.ConsentStatusHistory
import consent.model.ExtendedSettings
import consent.settings2.SettingsFetcher

class SettingsRepository(
    private val settingsFacade: SettingsFetcher,
    private val generatorIds: LabeledItem
) : SettingsStore {

    /**
     * Starts as a default ExtendedSettings, so the flags can be read before any fetch succeeds.
     */
    override var settings: ExtendedSettings = ExtendedSettings()

    override suspend fun fetchSettings(
        apiKey: String?,
        ruleSetId: String?,
        languageCode: String?,
        framework: String?,
    ): Result<Unit> {
        // A failure and a null value both become null here, and the original error is dropped.
        val settings = settingsFacade.fetchSettings(apiKey, ruleSetId, languageCode, framework)
            .getOrNull()
            ?.copy()

        if (settings != null) {
            this.settings = settings
            return Result.success(Unit)
        }

        // On failure the previous settings stay in place.
        return Result.failure(NotInitializedException())
    }

    override fun resetSettings() {
        // Subtitle is read once per reset; only the controller id and each service's consent
        // history are cleared.
        settings.controllerId = generatorIds.subtitle
        settings.services.forEach { service ->
            service.consentStatusHistory = ConsentStatusHistory(emptyList(), false)
        }
    }

    override val isTcfEnabled: Boolean
        get() = settings.draralia?.isEnabled == true

    override val isBannerEnabled: Boolean
        get() = settings.isTcfEnabled

    /**
     * A null ccpa gives false here, while ccpaFlag below stays null instead.
     */
    override val isCcpaEnabled: Boolean
        get() = settings.ccpa?.h == true

    override val ccpaFlag: Boolean?
        get() = settings.ccpa?.l

    /**
     * Returns an empty list when draralia or its purposeIds is null.
     */
    override val purposeIds: List<Int>
        get() = settings.draralia?.purposeIds ?: emptyList()
}
