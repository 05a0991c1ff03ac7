/*
 * Open AppException subtype for sync errors, built from a message alone through an internal
 * constructor.
 */
package io.realm.kotlin.mongodb.exceptions

public open class SyncException internal constructor(
    message: String
) : AppException(message)
