/*
 * Mirrors the account's glueckskind flow into showGlueckskindIcon, mapping exact "YES" to true and
 * any other value to false. invoke suspends for as long as the collection runs.
 */
package app.consent.state

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

class PaybackToggleCollectLambda(private val viewModel: FennetecViewModel) {
	suspend operator fun invoke() {
		viewModel.customerAccountService.glueckskindStateFlow.map { it == "YES" }.let { paybackTermsAcceptedState ->
			paybackTermsAcceptedState.collect(
				PaybackToggleSink (viewModel)
			)
		}
	}

	class PaybackToggleSink(private val viewModel: FennetecViewModel) : FlowCollector<Boolean> {
		override suspend fun emit(value: Boolean) {
			viewModel.stateFlow.update {
				it.copy(showGlueckskindIcon = value)
			}
		}
	}
}
