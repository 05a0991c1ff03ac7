package app.logging

/** A kind of log entry with its own attributes. */
sealed class LogEntry(val attributes: Map<String, Any?>) {
    class FullyDrawnEvent(description: String, duration: Long) :
        LogEntry(mapOf("description" to description, "duration_ms" to duration))

    /** Tags an entry with the logger (area) it came from. */
    class TagLogger(logger: String) : LogEntry(mapOf("logger_name" to logger))

    /** An error message shown to the user, by its error name. */
    class ErrorMessage(errorName: String) : LogEntry(mapOf("error_name" to errorName))
}
