/*
 * Maps a Boolean to "1" or "0" and back; isOne treats any other string as false.
 */
package consent.vector

class BoolBits {
    companion object {
        fun isOne(value: String): Boolean = value == "1"
        fun toBit(bool: Boolean): String = if (bool) "1" else "0"
    }
}
