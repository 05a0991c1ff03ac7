/*
 * ServiceException subtype with an internal constructor, so only code in this module can create
 * it.
 */
package io.realm.kotlin.mongodb.exceptions

import io.realm.kotlin.internal.interop.e_2

public class BadRequestException internal constructor(message: String, error: e_2?) :
    ServiceException(message, error)
