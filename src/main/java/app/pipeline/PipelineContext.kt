package app.pipeline

import kotlinx.coroutines.CoroutineScope

/**
 * Provides call context to pipeline interceptors.
 * @param context is a domain-specific context shared by all interceptors of this execution.
 */
public abstract class PipelineContext<TSubject : Any, TContext : Any>
/**
 * This is also a CoroutineScope, so interceptors can launch work in the execution's coroutine
 * context. context stays fixed for one execution; subject is what proceed and proceedWith hand
 * between interceptors.
 */
public constructor(
    public val context: TContext
) : CoroutineScope {
    /**
     * Execute this pipeline with the given [initial] subject.
     * @return subject from the last step of pipeline or [initial] if pipeline is empty.
     */
    public abstract suspend fun execute(initial: TSubject): TSubject

    /**
     * The current subject being processed by the pipeline.
     */
    public abstract val subject: TSubject

    /**
     * Continue processing the current subject in the upstream pipeline.
     * @return subject from the last pipeline step
     * or current subject if it is the last one or no more steps should be executed.
     */
    public abstract suspend fun proceed(): TSubject

    /**
     * Continue processing [subject] in the upstream pipeline.
     * @return subject from the last pipeline step
     * or [subject] if it is the last one or no more steps should be executed.
     */
    public abstract suspend fun proceedWith(subject: TSubject): TSubject
}
