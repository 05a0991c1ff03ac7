package app.main

import app.account2.AccountRepository
import kotlin.jvm.internal.FunctionReferenceImpl

internal class TokenRefreshFunction(arity: Int, receiver: Any, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, receiver, owner, name, signature, flags) {

    /**
     * Passes the three strings in order to updateTokens. The receiver must be an
     * AccountRepository or the cast throws.
     */
    suspend operator fun invoke(p1: String, p2: String, p3: String) =
        (receiver as AccountRepository).updateTokens(p1, p2, p3)
}
