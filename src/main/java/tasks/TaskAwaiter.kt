/*
 * Suspends a coroutine until a Task finishes, then returns its result or throws its failure. A
 * Task that is already complete is answered without suspending; otherwise a completion listener
 * resumes the coroutine. Both paths check the exception before cancellation, so a failed task
 * rethrows its own exception.
 */
package tasks

import com.google.android.gms.tasks.Task
import fi.j_2
import java.util.concurrent.CancellationException
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

object TaskAwaiter {
    @JvmStatic
    suspend fun <T> await(task: Task<T>): T {
        if (task.isComplete) {
            val exception = task.exception
            if (exception != null) {
                throw exception
            }
            if (task.isCanceled) {
                throw CancellationException("Task $task was cancelled normally.")
            }
            return task.result
        }
        // Suspends until the task completes, resuming on the thread that completes it
        return suspendCoroutineUninterceptedOrReturn { cont ->
            val cancellable = j_2<T>(1, cont.intercepted())
            cancellable.p()
            task.addOnCompleteListener(Executor) { completed ->
                val exception = completed.exception
                when {
                    // This follows the same order as the fast path: a stored exception wins over
                    // the cancelled flag, and cancellation surfaces as CancellationException.
                    exception != null -> cancellable.resumeWithException(exception)
                    completed.isCanceled -> cancellable.resumeWithException(CancellationException("Task $completed was cancelled normally."))
                    else -> cancellable.resume(completed.result)
                }
            }
            cancellable.o()
        }
    }
}
