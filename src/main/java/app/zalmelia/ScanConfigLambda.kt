/*
 * Suspending action that fetches configuration through the view model's use case and records the
 * outcome in its loading flow.
 */
package app.zalmelia

interface ScanConfigLambda {

    suspend operator fun invoke()

    class FromViewModel(private val viewModel: ZalmeLiaViewModel) : ScanConfigLambda {

        override suspend operator fun invoke() {
            val result = viewModel.getConfigUseCase.fetchConfig(viewModel.lazyHelper.value)
            // Success sets loading to true and failure sets it to false, ignoring both failure
            // arguments.
            result.onSuccess {
                viewModel.loadingFlow.value = true
            }
            result.onFailure { _, _ ->
                viewModel.loadingFlow.value = false
            }
        }
    }
}
