/*
 * AuthException subtype, so handlers catching AuthException or ServiceException also catch it.
 */
package io.realm.kotlin.mongodb.exceptions

public class UserAlreadyConfirmedException internal constructor(message: String) : AuthException(message)
