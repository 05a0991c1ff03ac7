/*
 * Records app startup with OpenTracing spans: top-level spans are kept in spans by title, and
 * child spans in childSpans under the key "tag title". startChildSpan hangs each child on
 * APP_STARTUP if it exists, and otherwise on APP_STARTUP_WARM, starting that span if needed;
 * endSpan finishes the child and forgets it. No span is started while tracer is null, so tracer
 * must be set first.
 */
package app.tracing

import app.config.dm.DiProperty
import app.integration.AppIntegration
import app.logging.AppLogger
import io.opentracing.Span
import io.opentracing.util.GlobalTracer

class AppStartupTracer {

    private val appIntegration: AppIntegration by DiProperty(AppIntegration::class)

    var tracer: GlobalTracer? = null
    private val spans = HashMap<String, Span>()

    /**
     * Returns the live map rather than a copy, so callers can read or add top-level spans.
     */
    fun getSpans(): HashMap<String, Span> = spans
    private val childSpans = HashMap<String, Span>()

    private companion object {
        val TAG: String = AppStartupTracer::class.java.simpleName
    }

    fun logInStartupSpan(tag: String, message: String) {
        val span = findOrStartSpan("APP_STARTUP", false, null)

        if (span == null) {
            AppLogger.logError(tag, "missing span: $message")
        } else {
            // If tracer is null the scope is null, and the message is not logged at all.
            tracer?.activateSpan(span)?.use {
                AppLogger.logError(tag, message)
            }
        }
    }

    fun startChildSpan(tag: String, spanTitle: String) {
        var parentSpan = findOrStartSpan("APP_STARTUP", false, null)
        if (parentSpan == null) {
            parentSpan = findOrStartSpan("APP_STARTUP_WARM", true, null)
        }
        parentSpan?.let { span ->
            val newSpanTitle = "$tag $spanTitle"
            if (childSpans[newSpanTitle] == null) {
                // The parent is active while the child is built, so the tracer picks it as the
                // child's parent.
                tracer?.activateSpan(span).use {
                    tracer?.buildSpan(newSpanTitle)?.start()?.also { newSpan ->
                        childSpans[newSpanTitle] = newSpan
                    }
                }
            }
        }
    }

    fun endSpan(tag: String, spanTitle: String) {
        val newSpanTitle = "$tag $spanTitle"

        childSpans[newSpanTitle]?.let { span ->
            span.finish()
            childSpans.remove(newSpanTitle)
        }
    }

    private fun findOrStartSpan(spanTitle: String, ifNotFoundAlso: Boolean, timestamp: Long?): Span? {
        var span = spans[spanTitle]

        if (span == null && ifNotFoundAlso) {
            span = tracer?.buildSpan(spanTitle)?.also { spanBuilder ->
                timestamp?.let {
                    // Converts milliseconds to the microseconds OpenTracing expects, so 1500
                    // becomes 1500000.
                    spanBuilder.withStartTimestamp(it * 1000)
                }
            }?.start()?.also { newSpan ->
                spans[spanTitle] = newSpan
            }
        }

        return span
    }
}
