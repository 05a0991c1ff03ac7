/*
 * Stores the given tag as the tenant code in the local override data source.
 */
package app.configuration

internal class LocaleSaver(
    private val viewModel: AppConfigurationRepository,
    private val languageTag: String,
) {
    suspend fun run() {
        viewModel.appConfigurationOverrideLocalDataSource.setTenantCode(languageTag)
    }
}
