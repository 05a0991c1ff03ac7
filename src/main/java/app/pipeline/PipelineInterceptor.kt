package app.pipeline

// Written from its callers (Pipeline, PipelineExecution): an interceptor runs with the execution as its
// receiver and the current subject.
public typealias PipelineInterceptor<TSubject, TContext> = suspend PipelineContext<TSubject, TContext>.(TSubject) -> Unit
