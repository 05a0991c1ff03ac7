package app.main

import app.account2.AccountRepository
import kotlin.jvm.internal.PropertyReference0Impl

internal class SessionTokenProperty(
    receiver: Any,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : PropertyReference0Impl(
    receiver,
    owner,
    name,
    signature,
    flags
) {
    /**
     * The receiver must be an AccountRepository or the cast throws. The token returned may be
     * null.
     */
    override fun get(): Any? {
        return (receiver as AccountRepository).getAccessToken()
    }
}
