/*
 * Reads and writes whole byte arrays to files, turning I/O and permission errors into logged
 * results instead of exceptions. Writes hold an exclusive channel lock while writing and report
 * success as a Boolean. Reads return an empty array on any failure, so a caller cannot tell a
 * missing file from an empty one.
 */
package app.file

import app.sdk.SdkLogging
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileLock

internal class FileDataWriter(
    private val logger: SdkLogging
) : DataWriter<ByteArray> {

    override fun write(file: File, data: ByteArray, append: Boolean): Boolean {
        return try {
            // lock() blocks until an exclusive lock on the file is held, and the finally releases
            // it before use closes the stream, even when write throws.
            FileOutputStream(file, append).use { fos: FileOutputStream ->
                val lock: FileLock = fos.channel.lock()
                try {
                    fos.write(data)
                } finally {
                    lock.release()
                }
            }

            true
        } catch (e: IOException) {
            // Both failure kinds go to the maintainer and telemetry targets and map to false.
            logger.log(
                SdkLogging.LogLevel.ERROR,
                listOf(SdkLogging.LogTarget.MAINTAINER, SdkLogging.LogTarget.TELEMETRY),
                { "Failed to write to file ${file.path}" },
                e
            )

            false
        } catch (e: SecurityException) {
            logger.log(
                SdkLogging.LogLevel.ERROR,
                listOf(SdkLogging.LogTarget.MAINTAINER, SdkLogging.LogTarget.TELEMETRY),
                { "No permission to write to file ${file.path}" },
                e
            )

            false
        }
    }

    override fun read(file: File): ByteArray {
        // Stays empty for missing files, directories and errors, so every failed read returns a
        // zero-length array.
        var data: ByteArray = emptyBytes
        try {
            if (!file.exists()) {
                logger.log(
                    SdkLogging.LogLevel.ERROR,
                    listOf(SdkLogging.LogTarget.MAINTAINER, SdkLogging.LogTarget.TELEMETRY),
                    { "File ${file.path} does not exist" }
                )
            } else if (file.isDirectory) {
                logger.log(
                    SdkLogging.LogLevel.ERROR,
                    listOf(SdkLogging.LogTarget.MAINTAINER, SdkLogging.LogTarget.TELEMETRY),
                    { "File ${file.path} is a directory" }
                )
            } else {
                // readBytes loads the whole file into memory at once.
                data = file.readBytes()
            }
        } catch (e: IOException) {
            logger.log(
                SdkLogging.LogLevel.ERROR,
                listOf(SdkLogging.LogTarget.MAINTAINER, SdkLogging.LogTarget.TELEMETRY),
                { "Failed to read from file ${file.path}" },
                e
            )
        } catch (e: SecurityException) {
            logger.log(
                SdkLogging.LogLevel.ERROR,
                listOf(SdkLogging.LogTarget.MAINTAINER, SdkLogging.LogTarget.TELEMETRY),
                { "No permission to read file ${file.path}" },
                e
            )
        }
        return data
    }

    private companion object {
        /**
         * It is zero-length, so one shared instance can serve every failed read.
         */
        private val emptyBytes = ByteArray(0)
    }
}
