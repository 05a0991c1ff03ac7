package app.coroutine

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

internal class CoroutineRunner internal constructor(
    mainDispatcher: CoroutineDispatcher,
    asyncDispatcher: CoroutineDispatcher
) {
    /**
     * Blocks on each dispatcher run one at a time, so two async blocks never overlap.
     */
    private val mainDispatcher = mainDispatcher.limitedParallelism(1)
    private val asyncDispatcher = asyncDispatcher.limitedParallelism(1)

    suspend fun <T> invokeBlock(block: suspend ActionScope.() -> T, holder: ResultHolder<T>) {
        val result: Result<T> = runCatching {
            ActionScope().block()
        }
        // Assertion failures are rethrown instead of being passed to the callbacks
        val exception = result.exceptionOrNull()
        if (exception is AssertionError) {
            throw exception
        }
        // Set under the holder's lock before the callbacks run, so a callback is either stored
        // before this point or runs at once after it.
        synchronized(holder) { holder.result = result }
        // Each callback is cleared before it is called, so it runs at most once.
        holder.failureCallback?.let {
            holder.failureCallback = null
            result.exceptionOrNull()?.let { throwable -> it(throwable) }
        }
        holder.successCallback?.let {
            holder.successCallback = null
            // A failed result clears the success callback without calling it.
            if (result.isSuccess) {
                it(result.getOrThrow())
            }
        }
    }

    fun <T> executeAsync(block: suspend ActionScope.() -> T): ResultHolder<T> {
        val result: ResultHolder<T> = ResultHolder()
        asyncDispatcher.asCoroutineScope().launch {
            invokeBlock(block, result)
        }
        return result
    }

    fun executeOnMain(block: () -> Unit) {
        mainDispatcher.asCoroutineScope().launch { block() }
    }
}
