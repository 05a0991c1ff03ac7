/*
 * Runs an action block in a child coroutine for at most the given number of milliseconds; it
 * returns only by throwing the timeout's cancellation exception once that delay passes.
 */
package app.coroutine

import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

internal suspend fun CoroutineRunner.runDelayed(
    delay: Long,
    block: suspend ActionScope.() -> Unit,
    result: ResultHolder<Any?>
) {
    return withTimeout(timeMillis = delay) {
        // Never resumed: waits until the timeout, which also cancels the launched block
        suspendCancellableCoroutine<Unit> { cont ->
            val job = launch {
                invokeBlock(block, result)
            }
            cont.invokeOnCancellation {
                // Cancelling the launched job stops an unfinished invokeBlock, so its callbacks on
                // the result never fire after the timeout.
                job.cancel()
            }
        }
    }
}
