package app.logging

/** A kind of log entry with its own attributes. */
sealed class LogEntry(val attributes: Map<String, Any?>) {
    class FullyDrawnEvent(description: String, duration: Long) :
        LogEntry(mapOf("description" to description, "duration_ms" to duration))
    class TokenExpirationOptions(expiration: String) : LogEntry(mapOf("posmid_token_expiration" to expiration))
    class LogEntryOptions(fennetecState: String) : LogEntry(mapOf("fennetec_state" to fennetecState))
}
