package auth

import errors.ErrorEvent

/** Why refreshing the access token failed, as told to the user. */
enum class TokenRefreshError(override val errorCode: String) : ErrorEvent {
    AUTH_SERVER_TOKEN_REFRESH_UNAUTHORIZED("TKN-41"),
    AUTH_SERVER_TOKEN_REFRESH_FORBIDDEN("TKN-43"),
    AUTH_SERVER_TOKEN_REFRESH_CLIENT_SIDE("TKN-40"),
    AUTH_SERVER_TOKEN_REFRESH_OTHER("TKN-88"),
}
