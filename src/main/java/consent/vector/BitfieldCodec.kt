/*
 * Converts a Vector of ids to and from a string of '1' and '0' characters, where the character at
 * index n-1 tells whether id n is present.
 */
package consent.vector

import app.tcf.Vector
import errors.ConfigException

class BitfieldCodec {
    companion object {

        fun encodeBitfield(value: Vector, length: Int?): String {
            val s = StringBuilder()
            // A null length covers ids up to value.maxId; a given length pads with '0' past maxId
            // or drops higher ids.
            val maxSize = length ?: value.maxId
            for (vid in 1..maxSize) {
                s.append(BoolBits.toBit(value.contains(vid)))
            }

            return s.toString()
        }

        @Throws(ConfigException::class)
        fun decodeBitfield(value: String, length: Int?): Vector {
            // A null length never equals the string length, so it always throws; "0101" with
            // length 4 yields ids 2 and 4 and size 4.
            if (value.length != length) throw ConfigException("bitfield encoding length mismatch")
            val v = Vector()
            for ((n, c) in value.withIndex()) {
                if (BoolBits.isOne(c.toString())) {
                    v.add(n + 1)
                }
            }
            v.setSize(value.length)
            return v
        }
    }
}
