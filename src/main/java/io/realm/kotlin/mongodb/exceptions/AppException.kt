package io.realm.kotlin.mongodb.exceptions

import io.realm.kotlin.exceptions.RealmException

/**
 * Base class for all App related exceptions.
 */
open class AppException internal constructor(message: String) : RealmException(message)
