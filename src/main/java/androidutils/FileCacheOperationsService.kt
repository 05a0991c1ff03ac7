package androidutils

import app.config.dm.ApplicationContextProvider
import app.config.dm.DiProperty
import java.io.File

/** The app's cache files: where they live (the application context's cacheDir) and whether one is there. */
class FileCacheOperationsService {
    val contextProviderDelegate by DiProperty(ApplicationContextProvider::class)

    fun fileExists(file: File): Boolean = file.isFile && file.length() > 0
}
