package app.logging

/** A kind of log entry with its own attributes. */
sealed class LogEntry(val attributes: Map<String, Any?>) {
    class FullyDrawnEvent(description: String, duration: Long) :
        LogEntry(mapOf("description" to description, "duration_ms" to duration))

    class LogEventCategory(type: LogEventType) : LogEntry(mapOf("event_type" to type.name))

    enum class LogEventType { TOKEN_REFRESH, TENANT_CHANGE, BLOCK_KILLSWITCH, ACCOUNT_DELETION }
    class TokenExpirationOptions(expiration: String) : LogEntry(mapOf("posmid_token_expiration" to expiration))
    class LogEntryOptions(fennetecState: String) : LogEntry(mapOf("fennetec_state" to fennetecState))
}
