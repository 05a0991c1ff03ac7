/*
 * Base for a migration task: run performs the work and version labels it.
 */
package app.storage

import consent.storage.StorageHolder

abstract class StorageTask(val storageHolder: StorageHolder, val version: Int) {
    abstract fun run()
}
