/*
 * Streams the origin body to the first reader while collecting the same bytes in a buffer. When
 * the body ends, the bytes are published through savedResponse so that replay readers can await
 * them.
 */
package app.eldevo

import io.ktor.utils.io.WriterScope
import io.ktor.utils.io.availableForRead
import io.ktor.utils.io.core.build
import io.ktor.utils.io.core.writePacket
import io.ktor.utils.io.readPacket
import io.ktor.utils.io.writePacket
import kotlinx.io.Buffer
import kotlinx.io.Sink
import kotlinx.io.readByteArray

internal class BodyWriterLambda(
    private val saver: BodySaver,
    private val state: BodySaver.SavedBodyState,
    private val scope: WriterScope
) {
    suspend fun invokeSuspend() {
        val buffer: Sink = Buffer()
        try {
            while (!saver.origin.isClosedForRead) {
                // Waits for at least one byte or the end of input before reading.
                if (saver.origin.availableForRead == 0) {
                    saver.origin.awaitContent(1)
                }

                val packet = saver.origin.readPacket(saver.origin.availableForRead)
                try {
                    if (!scope.channel.isClosedForWrite) {
                        // peek writes a copy and leaves packet unread for the buffer; if the
                        // reader is gone, the copy is skipped and saving goes on.
                        scope.channel.writePacket(packet.peek())
                        scope.channel.flush()
                    }
                } catch (e: Exception) {
                    // passing the packet on to the reader is best-effort; it is still saved below
                }
                buffer.writePacket(packet)
            }

            // An origin that closed with an error fails the saved result, so no partial body is
            // stored.
            saver.origin.closedCause?.let { throw it }

            state.savedResponse.complete(buffer.build().readByteArray())
        } catch (t: Throwable) {
            // Replay readers waiting on savedResponse receive the same error.
            state.savedResponse.completeExceptionally(t)
            throw t
        }
    }
}
