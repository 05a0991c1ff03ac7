/*
 * Deletes the entries directly inside a named subfolder of the app cache directory, using the
 * application Context from the container; a missing folder leaves nothing to delete.
 */
package app.lifecycle

import app.config.dm.ApplicationContextProvider
import app.config.dm.DiProperty
import java.io.File

class CacheCleaner {
    private val applicationContext by DiProperty(ApplicationContextProvider::class)

    fun clearDirectory(documentsDir: String) {
        applicationContext.getApplicationContext().cacheDir.let { cacheDir ->
            File(cacheDir, documentsDir).listFiles()?.forEach { it.delete() }
        }
    }
}
