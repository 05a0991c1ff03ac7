package app.obvotro

import errors.ErrorEvent

/** Why fetching the nonce token for a page (ObvoTroPageLoader) failed; source "12" of NetworkErrorMapper. */
internal enum class ObvoTroError(override val errorCode: String) : ErrorEvent {
    NO_CONNECTION_LOST("12-00"),
    NO_NETWORK("12-01"),
    SERIALIZATION("12-02"),
    CLIENT_SIDE("12-40"),
    UNAUTHORIZED("12-41"),
    FORBIDDEN("12-43"),
    SERVER_SIDE("12-50"),
    OTHER("12-88"),
    CANCELED("12-canceled"),
}
