package app.logging

/** A kind of log entry with its own attributes. */
sealed class LogEntry(val attributes: Map<String, Any?>) {
    class FullyDrawnEvent(description: String, duration: Long) :
        LogEntry(mapOf("description" to description, "duration_ms" to duration))

    class LogEventCategory(logEventType: LogEventType) : LogEntry(mapOf("event_type" to logEventType.name))

    enum class LogEventType { TOKEN_REFRESH, TENANT_CHANGE, BLOCK_KILLSWITCH, ACCOUNT_DELETION }
    class TokenExpirationOptions(expiration: String) : LogEntry(mapOf("posmid_token_expiration" to expiration))
    class LogEntryOptions(fennetecState: String) : LogEntry(mapOf("fennetec_state" to fennetecState))
    /** Tags an entry with the logger (area) it came from. */
    class TagLogger(logger: String) : LogEntry(mapOf("logger_name" to logger))

    /** An error message shown to the user, by its error name. */
    class ErrorMessage(errorName: String) : LogEntry(mapOf("error_name" to errorName))

    /** Attributes handed over as they are (e.g. from React Native's Logger module). */
    class Attributes(attributes: Map<String, Any?>) : LogEntry(attributes)

    /** A React screen that JS started: its component and its JSON parameters. */
    class NavigationStart(componentName: String, parameters: String?) :
        LogEntry(mapOf("component_name" to componentName, "parameters" to parameters))

    /** The browsers that can open web links, and the one Android picks by default. */
    class BrowserChoice(browsers: List<String>, val selectedBrowser: String) :
        LogEntry(mapOf("browsers" to browsers, "selected_browser" to selectedBrowser))

    /** Detail of an error: its code or message. */
    class ErrorDetail(detail: String) : LogEntry(mapOf("error_detail" to detail))

    /** A customer (BFF) update: the payback binding state and the glueckskind and paper receipt settings. */
    class BffCustomerUpdate(paybackState: String, glueckskind: Boolean, printFennetec: Boolean) :
        LogEntry(mapOf("payback_state" to paybackState, "glueckskind" to glueckskind, "print_fennetec" to printFennetec))
    class FennetecState(state: String) : LogEntry(mapOf("fennetec_state" to state))
    class CustomerCardView(showGlueckskindIcon: Boolean, paybackAccountBinding: String, paybackSwitchEnabled: Boolean) :
        LogEntry(mapOf("show_glueckskind_icon" to showGlueckskindIcon, "payback_account_binding" to paybackAccountBinding, "payback_switch_enabled" to paybackSwitchEnabled))
    /** A coupon the app was asked for and does not have: its id and why it was looked up. */
    class CouponNotFound(couponId: String, reason: String) : LogEntry(mapOf("coupon_id" to couponId, "reason" to reason))
    class QrCodeToken(expiration: String) : LogEntry(mapOf("posmid_token_expiration" to expiration))
}
