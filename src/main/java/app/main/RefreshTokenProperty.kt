/*
 * Property reference whose get reads the "refreshToken" user data from the receiver's account
 * store, for the receiver's current account type.
 */
package app.main

import app.account2.AccountRepository
import kotlin.jvm.internal.PropertyReference0Impl

internal class RefreshTokenProperty(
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
    override fun get(): Any {
        val accountSessionManager = (receiver as AccountRepository)
        // A missing token comes back as an empty string, never null; the cast throws if the
        // receiver is not an AccountRepository.
        return accountSessionManager.getAccountStore()
            .getUserData(accountSessionManager.getAccountType(), "refreshToken") ?: ""

    }
}
