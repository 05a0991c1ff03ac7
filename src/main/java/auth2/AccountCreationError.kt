/*
 * Each constant carries a fixed "ACC-" code, exposed as ErrorEvent.errorCode; the codes are unique
 * across the thirteen constants.
 */
package auth2

import errors.ErrorEvent

/** Why signing in and creating the account on this device failed. */
enum class AccountCreationError(override val errorCode: String) : ErrorEvent {
    ACCOUNT_ALREADY_EXISTS("ACC-01"),
    ACCOUNT_CLIENT_OTHER("ACC-02"),
    ALREADY_LOGGED_IN("ACC-03"),
    AUTH_ENDPOINTS_MISSING("ACC-04"),
    /**
     * The suffixes 40, 41 and 88 match TokenRefreshError's client-side, unauthorized and other
     * codes.
     */
    AUTH_SERVER_LOGIN_CLIENT_SIDE("ACC-40"),
    AUTH_SERVER_LOGIN_OTHER("ACC-88"),
    AUTH_SERVER_LOGIN_SERVER_SIDE("ACC-50"),
    AUTH_SERVER_LOGIN_UNAUTHORIZED("ACC-41"),
    AUTH_SERVER_NO_CONNECTION("ACC-00"),
    CANNOT_REMOVE_ACCOUNT("ACC-05"),
    NO_ACCOUNT_CREATED_FOR_THIS_NAME("ACC-06"),
    NO_BROWSER_AVAILABLE("ACC-07"),
    NO_SUPPORTED_BROWSER_AVAILABLE("ACC-08"),
}
