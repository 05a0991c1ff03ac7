package welmeto.ui

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Collects the registration results of the repository and stores them in the state.
 */
class ObserveRegistrationLambda(private val viewModel: AccountRegistrationViewModel) {
    suspend operator fun invoke() {
        // Suspends for as long as the repository flow stays active, so callers should run this in
        // its own coroutine.
        viewModel.accountRegistrationRepository.flagHolder.collect(RegistrationFlagCollector())
    }

    inner class RegistrationFlagCollector : FlowCollector<Boolean?> {
        override suspend fun emit(value: Boolean?) {

            //if we have a result store it into the state
            value?.let { value ->
                viewModel.stateFlowLazy.value.update { finalState ->
                    finalState.copy(
                        activationResult = value
                    )
                }
            }
        }
    }
}
