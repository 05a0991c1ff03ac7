/*
 * Runs a list of interceptors in order over one subject, keeping the position in index and the
 * current value in subject; an index of -1 marks the run as finished. When an interceptor calls
 * proceed, the remaining interceptors run nested inside that call, and the outer loop then sees -1
 * and stops, so each interceptor runs at most once per execute.
 */
package app.pipeline

import kotlin.coroutines.CoroutineContext

internal class PipelineExecution<TSubject : Any, TContext : Any>(
    context: TContext,
    private val interceptors: List<PipelineInterceptor<TSubject, TContext>>,
    subject: TSubject,
    override val coroutineContext: CoroutineContext
) : PipelineContext<TSubject, TContext>(context) {
    private var index = 0
    override var subject: TSubject = subject

    override suspend fun execute(initial: TSubject): TSubject {
        index = 0
        subject = initial
        return proceed()
    }

    override suspend fun proceed(): TSubject {
        if (index < 0) return subject

        return if (index >= interceptors.size) {
            index = -1
            subject
        } else {
            processInterceptors()
        }
    }

    override suspend fun proceedWith(subject: TSubject): TSubject {
        this.subject = subject
        return proceed()
    }

    private suspend fun processInterceptors(): TSubject {
        while (index != -1 && index < interceptors.size) {
            val currentInterceptorIndex = index++
            val currentInterceptor = interceptors[currentInterceptorIndex]

            currentInterceptor(this, subject)
        }

        index = -1

        return subject
    }
}
