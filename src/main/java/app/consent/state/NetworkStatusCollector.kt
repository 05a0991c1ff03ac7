/*
 * Closes the screen when the account service reports a missing network connection; every other
 * error event is ignored.
 */
package app.consent.state

import errors.ErrorEvent
import errors.ErrorType
import kotlinx.coroutines.flow.FlowCollector

internal class NetworkStatusCollector(private val viewModel: CustomerCardViewModel) : FlowCollector<ErrorEvent> {
    override suspend fun emit(value: ErrorEvent) {
        if (value == ErrorType.NO_NETWORK_CONNECTION) {
            viewModel.dismissState.emit(true)
        }
    }
}
