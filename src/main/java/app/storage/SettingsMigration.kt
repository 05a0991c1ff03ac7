/*
 * Moves the unkeyed "settings" and "tcf" entries to keys suffixed with the settings "id". The tcf
 * entry moves only when a settings id was found. It is rebuilt with the IABTCF_AddtlConsent value
 * from the default storage, and "actual_tcf" records the id.
 */
package app.storage

import com.usercentrics.sdk.services.deviceStorage.models.StorageTCF
import consent.storage.StorageHolder
import json.JsonConfig
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive

class SettingsMigration(
    storageHolder: StorageHolder,
    version: Int
) : StorageTask(storageHolder, version) {
    override fun run() {
        val dataStore = storageHolder.usercentricsKeyValueStorage
        var newKey: String? = null

        // Migrate settings
        val settings = dataStore.getString("settings", null)
        if (!settings.isNullOrBlank()) {
            val jsonSettings = JsonConfig.codec.decodeFromString<JsonObject>(settings)
            val settingsId = jsonSettings["id"]?.let { it.jsonPrimitive.content }
            if (!settingsId.isNullOrBlank()) {
                newKey = settingsId
                // For example, id "abc" stores the settings under "settings-abc", and then the old
                // key is removed.
                dataStore.putString("settings-$newKey", settings)
                dataStore.deleteKey("settings")
            }
        }

        // Migrate tcf
        if (newKey != null) {
            val tcf = dataStore.getString("tcf", null)
            if (!tcf.isNullOrBlank()) {
                val storageTCF = JsonConfig.codec.decodeFromString<StorageTCF>(tcf)
                // This falls back to an empty string when the default storage has no such entry.
                val addtlConsent = storageHolder.defaultKeyValueStorage.getString("IABTCF_AddtlConsent", "")
                // Fields a and b come from the stored TCF, and the additional-consent value is
                // placed between them.
                val updatedStorageTCF = StorageTCF(storageTCF.a, addtlConsent, storageTCF.b)
                val updatedTCF = JsonConfig.codec.encodeToString(updatedStorageTCF)
                dataStore.putString("tcf-$newKey", updatedTCF)
                dataStore.putString("actual_tcf", newKey)
                dataStore.deleteKey("tcf")
            }
        }
    }
}
