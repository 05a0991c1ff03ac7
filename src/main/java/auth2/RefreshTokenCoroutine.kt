/*
 * Reports a bad token by emitting AUTH_SERVER_LOGIN_OTHER on the repository's auth error bus.
 */
package auth2

import coroutines.emitEvent

class RefreshTokenCoroutine(private val repository: AccessTokenResponseHandler) {
    suspend fun refresh() {
        emitEvent(this.repository.authErrorEventBus.events, AccountCreationError.AUTH_SERVER_LOGIN_OTHER)
    }
}
