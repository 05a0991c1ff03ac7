/*
 * Wraps a ByteReadChannel in a new channel, which is filled by a writer coroutine started in the
 * given context. The coroutine copies the source chunk by chunk through a pooled byte array and
 * notifies the listener after each non-empty chunk. When the source closes, its close cause is
 * passed on to the returned channel.
 */
package app.stream

import app.pool.byteArrayPool
import app.progress.ProgressListener
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.close
import io.ktor.utils.io.readAvailable
import io.ktor.utils.io.writeFully
import io.ktor.utils.io.writer
import kotlinx.coroutines.GlobalScope
import kotlin.coroutines.CoroutineContext

fun ByteReadChannel.copyWithProgress(
    context: CoroutineContext,
    totalSize: Long?,
    listener: ProgressListener,
): ByteReadChannel {
    return GlobalScope.writer(context) {
        val contentReader = this@copyWithProgress
        var position = 0L

        // The buffer is recycled in the finally block, so it goes back to the pool even when the
        // copy fails or is cancelled.
        val buffer = byteArrayPool.tryTake() ?: byteArrayPool.createInstance()

        try {
            while (!contentReader.isClosedForRead) {
                val read = contentReader.readAvailable(buffer, 0, buffer.size)

                if (read > 0) {
                    channel.writeFully(buffer, 0, read)
                    position += read

                    listener.onProgress()
                }
            }

            // A source that was closed by an error hands that same cause to whoever reads the
            // returned channel.
            val error = contentReader.closedCause
            channel.close(error)

            // Empty content still reports progress once.
            if (error == null && position == 0L) {
                listener.onProgress()
            }
        } finally {
            byteArrayPool.recycle(buffer)
        }
    }.channel
}
