/*
 * Stores text files under a fixed subdirectory of the given root, which is created on first use.
 * Every path argument resolves against that subdirectory, and read or write failures become no-ops
 * or null.
 */
package storage

import java.io.File

internal class FileStorage(
  rootDirectory: File
): Storage {

  private val directoryLazy = lazy {
    // Inside this initializer the name refers to the constructor parameter; the methods below see
    // the property, which is the subdirectory.
    File(rootDirectory, "usercentrics").apply {
      mkdirs()
    }
  }

  val rootDirectory by directoryLazy

  override fun createDirectory(relativePath: String) {
    File(rootDirectory, relativePath).mkdirs()
  }

  override fun listFiles(relativePath: String): List<String> {
    return File(rootDirectory, relativePath).list()?.toList() ?: listOf()
  }

  override fun deleteFile(relativePath: String) {
    File(rootDirectory, relativePath).delete()
  }

  override fun deleteRecursively(relativePath: String) {
    File(rootDirectory, relativePath).deleteRecursively()
  }

  override fun copyFile(fromRelativePath: String, toRelativePath: String) {
    val fromFile = File(rootDirectory, fromRelativePath)
    if (fromFile.exists()) {
      // copyTo without overwrite throws if the target already exists.
      fromFile.copyTo(
        target = File(rootDirectory, toRelativePath)
      )
    }
  }

  override fun writeFile(fileRelativePath: String, fileContent: String) {
    runCatching {
      File(rootDirectory, fileRelativePath).writeText(fileContent)
    }
  }

  override fun readFile(fileRelativePath: String): String? {
    return runCatching {
      File(rootDirectory, fileRelativePath).readText()
    }.getOrNull()
  }
}
