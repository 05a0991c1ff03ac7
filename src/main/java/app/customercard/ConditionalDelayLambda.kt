/*
 * Coroutine body that runs the card animation on the given flow only when the card state says the
 * card should animate.
 */
package app.customercard

import customercard.CardState
import kotlinx.coroutines.CoroutineScope
import y0.l0_2

class ConditionalDelayLambda(private val viewModel: CardState, private val flow: l0_2) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (viewModel.shouldAnimateCard()) {
            runCardAnimation(flow)
        }
    }
}
