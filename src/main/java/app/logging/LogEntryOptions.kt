package app.logging

/** Structured data that a log entry sends to Datadog beside its message. */
open class LogEntryOptions(val attributes: Map<String, Any?>) {
    class Debug(attributes: Map<String, Any?>) : LogEntryOptions(attributes)
}
