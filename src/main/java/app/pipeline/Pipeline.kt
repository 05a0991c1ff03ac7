/*
 * Keeps an ordered list of phase slots, each a bare Phase until addInterceptor first targets it
 * and findOrCreatePhaseEntry swaps in a PhaseContent holding that phase's interceptors. execute
 * flattens all interceptors, in phase order, into interceptorsCache, reuses that list until
 * addInterceptor clears it, and hands it to PipelineExecution or SimplePipelineContext. The shared
 * flag on a PhaseContent marks a list that also serves as the cache, so it is copied before it
 * grows. A phase that was never registered makes addInterceptor throw PipelineException.
 */
package app.pipeline

import Ph.i_2
import kotlin.coroutines.coroutineContext

/**
 * Represents a pipeline of interceptors that are called in specific phases on any method execute.
 * @param TSubject the unit of work that is processed by this pipeline.
 * @param TContext the context object that should be shared between interceptors.
 * @param phases list of phases that are defined for the pipeline
 */
public open class Pipeline<TSubject : Any, TContext : Any>(vararg phases: Phase) {
    init {
        // The instance is created but not kept.
        i_2()
    }

    /**
     * Registered phases; each entry is a [Phase] or the [PhaseContent] created for it.
     */
    private val phases = mutableListOf<Any>().also { it += phases }

    /**
     * Total number of interceptors in all phases.
     */
    private var interceptorCount = 0

    private var lastPhase: Phase? = null

    @Volatile
    private var interceptorsCache: Any? = null
    private var interceptorsLocked = false

    /**
     * Execute this pipeline on the given [context] object and
     * [initialSubject] value using the caller's coroutine context.
     * Returns the subject produced by the interceptors.
     */
    public suspend fun execute(
        context: TContext,
        initialSubject: TSubject
    ): TSubject {
        val delegate = coroutineContext

        // The flattened list is rebuilt only when the cache is null, which holds at the first
        // execute and after any addInterceptor that reaches the final reset.
        val interceptors = if (interceptorsCache == null) {
            when {
                // With no interceptors the cache becomes an empty list, so PipelineExecution
                // returns the initial subject unchanged.
                interceptorCount == 0 -> {
                    interceptorsCache = emptyList<PipelineInterceptor<TSubject, TContext>>()
                    interceptorsLocked = false
                    lastPhase = null
                    interceptorsCache as List<PipelineInterceptor<TSubject, TContext>>
                }

                // With exactly one interceptor, the list of the single non-empty phase becomes the
                // cache without copying; shared is set so that a later addInterceptor copies that
                // list before adding to it, leaving the list already in use untouched.
                interceptorCount == 1 -> {
                    val interceptors = phases.firstNotNullOfOrNull {
                        (it as? PhaseContent<*, *>)?.takeIf { it.interceptors.isNotEmpty() } as? PhaseContent<TSubject, TContext>
                    }
                    if (interceptors != null) {
                        interceptorsCache = interceptors.interceptors
                        interceptors.shared = true
                        interceptorsLocked = false
                        lastPhase = interceptors.phase
                        interceptors.interceptors
                    } else {
                        val list = ArrayList<PipelineInterceptor<TSubject, TContext>>()
                        phases.forEach { if (it is PhaseContent<*, *>) list.addAll(it.interceptors as List<PipelineInterceptor<TSubject, TContext>>) }
                        interceptorsCache = list
                        interceptorsLocked = false
                        lastPhase = null
                        list
                    }
                }

                else -> {
                    // Concatenates each phase's interceptors in phase-list order, keeping
                    // insertion order inside a phase; with phases A:[a1] and B:[b1, b2] the result
                    // is [a1, b1, b2].
                    val list = ArrayList<PipelineInterceptor<TSubject, TContext>>()
                    phases.forEach { if (it is PhaseContent<*, *>) list.addAll(it.interceptors as List<PipelineInterceptor<TSubject, TContext>>) }
                    interceptorsCache = list
                    interceptorsLocked = false
                    lastPhase = null
                    list
                }
            }
        } else {
            interceptorsCache as List<PipelineInterceptor<TSubject, TContext>>
        }
        // Locking after every execute makes later addInterceptor calls skip the in-place append on
        // the cache and take the final path that clears it, so a list already passed to an
        // executor does not grow during its run.
        interceptorsLocked = true

        val debugMode = isDebugMode()

        // PipelineExecution, given the caller's coroutine context captured above, runs when the
        // system property flag is set or a subclass reports debug mode; otherwise
        // SimplePipelineContext runs.
        val currentContext = if (PipelineFlags.sfgDisabled || debugMode) {
            PipelineExecution(context, interceptors, initialSubject, delegate)
        } else {
            SimplePipelineContext(initialSubject, context, interceptors)
        }

        val result = currentContext.execute(initialSubject)

        return result
    }

    @Suppress("UNCHECKED_CAST")
    private fun findOrCreatePhaseEntry(phase: Phase): PhaseContent<TSubject, TContext>? {
        // The first slot for the phase wins: a bare Phase matched by identity is replaced in place
        // by a new PhaseContent with PhaseRelation.LastPhase, an existing PhaseContent is returned
        // as is, and null means the phase was never registered.
        phases.forEachIndexed { index, value ->
            if (value === phase) {
                val phaseContent = PhaseContent<TSubject, TContext>(phase, PhaseRelation.LastPhase)
                phases[index] = phaseContent
                return phaseContent
            }
            if (value is PhaseContent<*, *> && value.phase == phase) {
                return value as PhaseContent<TSubject, TContext>
            }
        }
        return null
    }

    private fun indexOfPhase(phase: Phase): Int {
        return phases.indexOfFirst { it === phase || (it as? PhaseContent<*, *>)?.phase === phase }
    }

    protected open fun isDebugMode(): Boolean {
        return false
    }

    public fun hasPhase(phase: Phase): Boolean {
        return phases.any { it === phase || (it as? PhaseContent<*, *>)?.phase === phase }
    }

    public fun addInterceptor(phase: Phase, block: PipelineInterceptor<TSubject, TContext>) {
        val phaseContent =
            findOrCreatePhaseEntry(phase) ?: throw PipelineException("Phase $phase was not registered for this pipeline")

        val interceptorsCache = interceptorsCache
        val phases = phases
        if (phases.isNotEmpty() && interceptorsCache != null && !interceptorsLocked) {
            if (interceptorsCache is MutableList<*>) {
                @Suppress("UNCHECKED_CAST")
                interceptorsCache as MutableList<Any>

                if (lastPhase === phase) {
                    interceptorsCache.add(block)
                    interceptorCount++
                    return
                }

                if (phase === phases.last()) {
                    if (phaseContent.shared) {
                        phaseContent.interceptors = phaseContent.interceptors.toMutableList()
                        phaseContent.shared = false
                    }
                    phaseContent.interceptors.add(block)
                    interceptorsCache.add(block)
                    interceptorCount++
                    return
                }

                val phaseIndex = indexOfPhase(phase)
                val phasesCount = phases.size
                // the phase sits at the last index of the phase list
                if (phaseIndex == phasesCount - 1) {
                    if (phaseContent.shared) {
                        phaseContent.interceptors = phaseContent.interceptors.toMutableList()
                        phaseContent.shared = false
                    }
                    phaseContent.interceptors.add(block)
                    interceptorsCache.add(block)
                    interceptorCount++
                    return
                }
            }
        }

        // Copy-on-write: a list flagged shared is also the cached list, so a fresh copy receives
        // the new interceptor.
        if (phaseContent.shared) {
            phaseContent.interceptors = phaseContent.interceptors.toMutableList()
            phaseContent.shared = false
        }
        phaseContent.interceptors.add(block)
        interceptorCount++

        this.interceptorsCache = null
        // Clearing the cache together with the lock and lastPhase makes the next execute rebuild
        // the flattened list, now including the new interceptor.
        interceptorsLocked = false
        lastPhase = null
    }
}
