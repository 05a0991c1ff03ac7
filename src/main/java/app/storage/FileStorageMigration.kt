/*
 * Migration step at version 8 that renames cached files in file storage. It reads a language from
 * the stored settings JSON and looks only at the first root folder. Inside each first-level folder
 * it handles only the first listed file. Folders named in folderNames get that file copied into a
 * sibling folder named "<folder>-<language>" with a suffix added, and the old folder is deleted.
 * Any other folder keeps the file in place under a suffixed name, by copying it and then deleting
 * the original. It does nothing when storage is empty, no language is found or no folders are
 * listed.
 */
package app.storage

import consent.storage.StorageHolder
import json.JsonConfig
import json.JsonParser
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import storage.FileStorage2
import time.DateTime

class FileStorageMigration(
    storageHolder: StorageHolder,
    jsonParser: JsonParser,
    val fileStorage: FileStorage2
) : StorageTask(storageHolder, 8) {

    companion object {
        /**
         * The suffix is "@#$" followed by the timestamp of DateTime().add(13, 1800). It is rebuilt
         * on every call, so two files migrated at different moments can get different suffixes.
         */
        @JvmStatic
        fun createSuffix() = "@#$${DateTime().add(13, 1800).timestamp()}"
    }

    val folderNames = listOf(
        "settings",
        "aggregator",
        "translations",
        "tcf-declarations"
    )

    override fun run() {
        val storage = storageHolder.usercentricsKeyValueStorage.getAll()
        if (storage.isEmpty()) return

        // Takes the first stored value that is a settings JSON with a language. Nothing moves
        // without a non-blank language in it.
        val language = storage.values.firstNotNullOfOrNull { value ->
            val settings = value as? String
            if (settings.isNullOrBlank()) return@firstNotNullOfOrNull null
            runCatching {
                val jsonSettings = JsonConfig.codec.decodeFromString<JsonObject>(settings)
                jsonSettings["language"]?.let { it.jsonPrimitive.content }
            }.getOrNull()?.takeIf { it.isNotBlank() }
        }

        if (language.isNullOrBlank()) return

        // Root folders after the first one are left untouched.
        val rootFolders = fileStorage.listFiles("")

        if (rootFolders.isNullOrEmpty()) return
        val currentRootFolder = rootFolders.first()

        val firstLevelFolderNames = fileStorage.listFiles(currentRootFolder)
        if (firstLevelFolderNames.isNullOrEmpty()) return

        firstLevelFolderNames.forEach { firstLevelFolderName ->
            if (folderNames.contains(firstLevelFolderName)) {
                val firstLevelFolderPath = "$currentRootFolder/$firstLevelFolderName"
                val files = fileStorage.listFiles(firstLevelFolderPath)
                // A folder with no files is skipped and stays where it is.
                val firstFileName = files?.firstOrNull() ?: return@forEach

                // new folder with language suffix
                val newFolderWithVersion = "$firstLevelFolderPath-$language"
                val oldFilePath = "$firstLevelFolderPath/$firstFileName"
                // For example, root "r", folder "settings", file "f.json" and language "en" give
                // "r/settings-en/f.json@#$<timestamp>".
                val newFileWithVersion = "$newFolderWithVersion/$firstFileName${createSuffix()}"

                // The target folder is created before the copy so that the copy has a directory to
                // write into.
                fileStorage.createDirectory(newFolderWithVersion)
                fileStorage.copy(oldFilePath, newFileWithVersion)
                // The whole old folder is removed, including any files after the first, which were
                // not copied.
                fileStorage.deleteDirectory(firstLevelFolderPath)
            } else {
                val firstLevelFolderPath = "$currentRootFolder/$firstLevelFolderName"
                val files = fileStorage.listFiles(firstLevelFolderPath)
                val firstFileName = files?.firstOrNull() ?: return@forEach

                val oldFilePath = "$firstLevelFolderPath/$firstFileName"
                val newFileWithVersion = "$firstLevelFolderPath/$firstFileName${createSuffix()}"

                fileStorage.copy(oldFilePath, newFileWithVersion)
                fileStorage.deleteFile(oldFilePath)
            }
        }
    }
}
