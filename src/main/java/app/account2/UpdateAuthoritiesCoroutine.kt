/*
 * Stores a list of authority strings as a JSON array under the account value key authoritiesJson,
 * but only when an active account exists. Otherwise it logs a warning and stores nothing.
 */
package app.account2

import app.logging.AppLogger
import json.JsonProvider
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

internal class UpdateAuthoritiesCoroutine(private val repository: AccountRepository, private val value: List<String>) {
    suspend operator fun invoke() {
        if (repository.hasActiveAccount()) {
            val jsonString = JsonProvider.json().encodeToString(ListSerializer(String.serializer()), value)
            repository.setAccountValue("authoritiesJson", jsonString)
        } else {
            AppLogger.logWarning(
                    AccountRepository.TAG,
                    "Can't update authorities because no active account exists."
            )
        }
    }
}
