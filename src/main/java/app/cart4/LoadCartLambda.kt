/*
 * Suspend block that runs the view model's collectCart in its launching scope.
 */
package app.cart4

import kotlinx.coroutines.CoroutineScope

internal class LoadCartLambda(
    private val viewModel: CartViewModel,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        viewModel.collectCart()
    }
}
