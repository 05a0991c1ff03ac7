/*
 * AuthException subtype created only inside this module; it adds nothing beyond the message.
 */
package io.realm.kotlin.mongodb.exceptions

public class UserNotFoundException internal constructor(message: String) : AuthException(message)
