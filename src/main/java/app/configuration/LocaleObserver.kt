package app.configuration

/**
 * Observes tenant config changes and applies the corresponding locale.
 */
internal class LocaleObserver(
    private val settings: SettingsHolder,
) {
    suspend fun run() {
        // Never returns while tenantFlow keeps emitting; every tenant value goes to
        // LocaleCollector.
        settings.tenantManager.tenantFlow.collect(LocaleCollector(settings))
    }
}
