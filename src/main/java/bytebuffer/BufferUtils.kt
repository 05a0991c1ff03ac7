package bytebuffer

import io.SegmentedBuffer
import io.Source

const val ZERO = 0

/**
 * A single instance is shared by everything in this file.
 */
private val emptyBuffer = SegmentedBuffer()

/**
 * Returns the buffer size.
 */
fun Source.bufferSize(): Long = buffer.size
