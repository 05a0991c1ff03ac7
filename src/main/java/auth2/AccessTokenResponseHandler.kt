package auth2

import errors.ErrorEvent
import jwt.JwtParser
import kotlinx.coroutines.flow.MutableSharedFlow

/** Checks the tokens that the sign-in server hands out, and reports sign-in errors. */
class AccessTokenResponseHandler {
    val jwtParser = JwtParser()

    val authErrorEventBus = AuthErrorEventBus()

    class AuthErrorEventBus {
        val events = MutableSharedFlow<ErrorEvent>(extraBufferCapacity = 1)
    }

    companion object {
        val TAG: String = AccessTokenResponseHandler::class.java.simpleName
    }
}
