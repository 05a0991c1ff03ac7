package errors

/**
 * An error that the app reports to the user: each kind (ErrorType, TokenRefreshError, ...) is an
 * enum of these, and errorCode is its code, "<source>-<number>" (see content/NetworkErrorMapper).
 */
interface ErrorEvent {
    val errorCode: String
}
