package io.realm.kotlin.mongodb.exceptions

/**
 * Exception representing authentication errors.
 *
 * @param message description of the exception.
 */
public open class AuthException(message: String) : ServiceException(message, null)
