/*
 * Checks a parsed choose response and throws DYClientException on the first failed check: choices
 * must be non-null and a user-id cookie with a value must be present. Warnings are only logged,
 * and only when a logger is passed.
 */
package de.dm.om.omcustomerengagement.dynamicyield

import de.dm.om.omcustomerengagement.dynamicyield.models.DYChooseResponse
import de.dm.om.omcustomerengagement.errorhandling.DYClientException
import de.dm.om.omcustomerengagement.logger.Logger

private const val CHANNEL = "App"
private const val SELECTOR = "APP"

const val USER_COOKIE_NAME = "_dyid_server"
const val SESSION_COOKIE_NAME = "_dyjsession"

@Throws(DYClientException::class)
internal fun DYChooseResponse.validate(logger: Logger? = null) {
    // We always need choices, though they might be empty
    this.choices ?: throw DYClientException.missingChoices()

    // Validate user cookie
    if (!this.cookies.any {
            // A null or empty cookie value fails this check, and so does an empty cookie list.
            it.name == USER_COOKIE_NAME && (it.value?.isNotEmpty() ?: false)
        }) throw DYClientException.missingUserId()

    // Report warnings
    this.warnings.forEach { warning ->
        logger?.warning(message = warning.asLog)
    }
}
