/*
 * Suspend block that passes the view model's prompt state to collectPromptState, running in the
 * launching scope.
 */
package app.cart4

import kotlinx.coroutines.CoroutineScope

internal class CartCallbackLambda(
        private val viewModel: CartViewModel,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        viewModel.collectPromptState(viewModel.promptState)
    }
}
