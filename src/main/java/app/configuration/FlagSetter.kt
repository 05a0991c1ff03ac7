/*
 * Signals a refresh by emitting true on the repository's refresh channel.
 */
package app.configuration

internal class FlagSetter(
    private val viewModel: AppConfigurationRepository,
) {
    suspend fun run() {
        viewModel.refreshChannel.emit(true)
    }
}
