/*
 * Deprecated SyncException subtype; WrongSyncTypeException still extends it, so catching this type
 * also catches that one.
 */
package io.realm.kotlin.mongodb.exceptions

@Deprecated(
    message = "This will be removed in the future. Test for SyncException.isFatal instead.",
)
public open class UnrecoverableSyncException(
    message: String
) : SyncException(message)
