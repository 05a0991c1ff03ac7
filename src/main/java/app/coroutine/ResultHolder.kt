/*
 * Holds one action's outcome plus one pending failure and one pending success callback;
 * registering before the outcome is set stores the callback, replacing any earlier one, while
 * registering afterwards runs it at once only if the outcome matches.
 */
package app.coroutine

internal class ResultHolder<T> {
    internal var result: Result<T>? = null

    internal var failureCallback: ((throwable: Throwable) -> Unit)? = null
    internal var successCallback: ((t: T) -> Unit)? = null

    @Synchronized
    fun onFailure(block: (Throwable) -> Unit) {
        if (result == null) {
            failureCallback = block
        } else {
            result?.exceptionOrNull()?.let {
                block(it)
            }
        }
    }

    @Synchronized
    fun onSuccess(block: (T) -> Unit) {
        if (result == null) {
            successCallback = block
        } else if (result?.isSuccess == true) {
            block(result!!.getOrThrow())
        }
    }
}
