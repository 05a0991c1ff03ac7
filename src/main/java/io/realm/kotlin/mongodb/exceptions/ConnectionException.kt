/*
 * Open ServiceException subtype built from a message only, passing null as the second argument.
 */
package io.realm.kotlin.mongodb.exceptions

public open class ConnectionException(
    message: String
) : ServiceException(message, null)
