/*
 * Suspend block that passes the visible error state to collectVisibleErrorState, running in the
 * launching scope.
 */
package app.cart4

import kotlinx.coroutines.CoroutineScope

internal class CartDismissLambda(
        private val viewModel: CartViewModel,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        viewModel.collectVisibleErrorState(viewModel.visibleErrorState)
    }
}
