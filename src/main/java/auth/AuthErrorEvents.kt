package auth

import errors.ErrorEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The last sign-in error that the user should see, until it is shown and cleared. */
class AuthErrorEvents {
    private val authErrorEvent = MutableStateFlow<ErrorEvent?>(null)

    val events: StateFlow<ErrorEvent?> = authErrorEvent

    fun updateAuthErrorEvent(error: ErrorEvent?) {
        authErrorEvent.value = error
    }
}
