/*
 * ServiceException subtype built from a message and a nullable e_2, both passed straight to the
 * base constructor.
 */
package io.realm.kotlin.mongodb.exceptions

import io.realm.kotlin.internal.interop.e_2

public class CredentialsCannotBeLinkedException internal constructor(
    message: String,
    error: e_2?
) : ServiceException(message, error)
