/*
 * Exposes the given CcpaStorageRepository as the public locationCache property.
 */
package app.store

import app.consent.storage.CcpaStorageRepository
import app.serialization.JsonParser

class LocationCacheHolder(val locationCache: CcpaStorageRepository, jsonParser: JsonParser)
