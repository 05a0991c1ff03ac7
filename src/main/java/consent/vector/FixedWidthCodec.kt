/*
 * Stores a non-negative number as a fixed-width binary string at one hundredth of its value:
 * parseBits decodes through IntCodec and multiplies by 100, and formatBits divides by 100 before
 * writing.
 */
package consent.vector

import errors.ConfigException
import errors.ValidationException

class FixedWidthCodec {
    companion object {
        @Throws(ConfigException::class)
        fun parseBits(length: Int, value: String): Long {
            if (length != value.length) throw ConfigException("Invalid bit length")
            val v = IntCodec.decode(length, value)
            return v * 100
        }

        @Throws(ValidationException::class)
        fun formatBits(length: Int, n: Long): String {
            val vid = n / 100
            val bs = vid.toString(2)
            if (bs.length > length || vid < 0L) throw ValidationException("$vid too large to encode into $length")
            // Pads with '0' to exactly length bits; e.g. formatBits(4, 550) gives 5, then "101",
            // then "0101", and the 50 is lost.
            return if (bs.length < length) "0".repeat(length - bs.length) + bs else bs
        }
    }
}
