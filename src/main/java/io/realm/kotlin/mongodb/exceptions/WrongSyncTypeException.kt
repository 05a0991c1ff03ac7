/*
 * Extends the deprecated UnrecoverableSyncException, so it is also caught as a SyncException or
 * AppException.
 */
package io.realm.kotlin.mongodb.exceptions

public class WrongSyncTypeException internal constructor(message: String) : UnrecoverableSyncException(message)
