package bytebuffer

import io.Source
import java.nio.ByteBuffer

/**
 * Applies [block] to read data from the buffer.
 * Consumes the bytes read from the [ByteBuffer] in [block]
 */
inline fun Source.readFromBuffer(block: (ByteBuffer) -> Unit) {
    buffer.apply {
        // Throws IllegalArgumentException when nothing is buffered.
        require(!exhausted()) { "Buffer is empty" }
        head!!.apply {
            // Wraps only the head segment's array without copying, so block sees at most one
            // segment.
            val byteBuffer = ByteBuffer.wrap(
                /* array = */ data,
                /* offset = */ pos,
                /* length = */ limit - pos
            )
            block(byteBuffer)
            // The position is an index into data, hence minus pos. For example, pos 10 and
            // position 25 means 15 bytes were consumed.
            val consumedBytes = byteBuffer.position() - pos
            if (consumedBytes == 0) {
                return@apply
            }
            check(consumedBytes >= 0) { "Returned negative read bytes count" }
            check(consumedBytes <= bytesRemaining) { "Returned too many bytes" }
            // Advances the source so the consumed bytes are not returned again.
            skip(consumedBytes.toLong())
        }
    }
}
