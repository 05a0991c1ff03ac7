/*
 * Internally constructed AuthException subtype; AuthException supplies null as the
 * ServiceException second argument.
 */
package io.realm.kotlin.mongodb.exceptions

public class UserAlreadyExistsException internal constructor(message: String) : AuthException(message)
