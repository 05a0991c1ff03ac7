/*
 * Hands showCameraFlow to collectCameraState on scanningEnabledState, suspending until it returns.
 */
package app.zalmelia

internal class ClearCartLambda(
    private val viewModel: ZalmeLiaViewModel
) {

    suspend fun invoke() {
        viewModel.scanningEnabledState.collectCameraState(
            viewModel.showCameraFlow,
        )
    }

}
