/*
 * Open base for service errors taking a message and nullable e_2; PublishedApi lets public inline
 * functions call its internal constructor.
 */
package io.realm.kotlin.mongodb.exceptions

import io.realm.kotlin.internal.interop.e_2
import kotlin.PublishedApi

public open class ServiceException @PublishedApi internal constructor(
    message: String,
    cause: e_2?
) : AppException(message)
