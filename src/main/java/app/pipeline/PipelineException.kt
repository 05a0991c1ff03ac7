package app.pipeline

/**
 * Exception thrown when a [Pipeline] is given a phase that was not registered for it.
 * @param message the context/description of the problem.
 */
public class PipelineException(message: String) : Throwable(message)
