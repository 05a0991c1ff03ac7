/*
 * Holds a KeyValueStorage and exposes it as a public property.
 */
package app.consent.storage

import consent.storage.KeyValueStorage

class CcpaStorageRepository(
    val keyValueStorage: KeyValueStorage
)
